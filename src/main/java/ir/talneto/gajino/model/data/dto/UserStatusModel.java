/*
 * Pairs a user status code with a message to go with it, both set through the constructor.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

public class UserStatusModel implements Serializable {

    public int userStatus;
    public String userStatusMessage;

    public UserStatusModel(int userStatus, String userStatusMessage) {
        this.userStatus = userStatus;
        this.userStatusMessage = userStatusMessage;
    }

}
