/*
 * Token holder with public fields for the access token string and its expires_in value.
 */
package ir.talneto.gajino.model.data.dto;

public class AccessToken {
    public long expires_in;
    public String access_token;
}
