/*
 * Declares the Retrofit endpoints for support tickets: creating tickets and messages, listing
 * subjects, paging a user's tickets, fetching messages, and updating read status in bulk. Every
 * method takes the API version for the v{api-version} segment. Bodies are DTOs passed to the
 * Retrofit converter.
 */
package ir.talneto.gajino.model.remote.api;

import ir.talneto.gajino.model.data.dto.ChatModel;
import ir.talneto.gajino.model.data.dto.CreateMessage;
import ir.talneto.gajino.model.data.dto.CreateTicket;
import ir.talneto.gajino.model.data.dto.TicketBulkMessageAPIUpdateStatusDTO;
import ir.talneto.gajino.model.data.dto.TicketModel;
import ir.talneto.gajino.model.data.dto.TicketSubjectModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface TicketApi {

    @POST("api/v{api-version}/Ticket/InsertTicket")
    Call<WebResponse<TicketModel>> insertTicket(@Path("api-version") int apiVersion, @Body CreateTicket model);

    @POST("api/v{api-version}/Ticket/InsertMessage")
    Call<WebResponse<ChatModel>> insertMessage(@Path("api-version") int apiVersion, @Body CreateMessage model);

    @GET("api/v{api-version}/TicketSubject/KeyValue")
    Call<WebResponse<List<TicketSubjectModel>>> getTicketSubjects(@Path("api-version") int apiVersion);

    /**
     * take and skip page the list; take 20 and skip 40 ask for the third page of 20.
     */
    @GET("api/v{api-version}/Ticket/GetTickets/{createUserId}/{take}/{skip}")
    Call<WebResponse<List<TicketModel>>> getTickets(@Path("api-version") int apiVersion, @Path("createUserId") int createUserId, @Path("take") int take, @Path("skip") int skip);

    /**
     * lastInsertDate is a path value, so Retrofit URL-encodes it, turning any slash or space in
     * the date text into an escape.
     */
    @GET("api/v{api-version}/Ticket/GetMessagesByTicketId/{TicketId}/{LastInsertDate}")
    Call<WebResponse<List<ChatModel>>> getMessagesByTicketId(@Path("api-version") int apiVersion, @Path("TicketId") int ticketId, @Path("LastInsertDate") String lastInsertDate);

    /**
     * One PUT carries the whole status update in a single DTO.
     */
    @PUT("api/v{api-version}/Ticket/UpdateBulkMessageStatus")
    Call<WebResponse<Boolean>> updateMessageStatus(@Path("api-version") int apiVersion, @Body TicketBulkMessageAPIUpdateStatusDTO model);

    @GET("api/v{api-version}/Ticket/GetTicketMessageByTicketIdAndMessageId/{ticketId}/{messageId}")
    Call<WebResponse<ChatModel>> getTicketMessageByTicketIdAndMessageId(@Path("api-version") int apiVersion, @Path("ticketId") int ticketId,
                                                                        @Path("messageId") int messageId);


}
