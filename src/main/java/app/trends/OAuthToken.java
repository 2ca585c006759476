/*
 * Two public strings, token type and access token, for Gson-style reading.
 */
package app.trends;

public class OAuthToken {
    public String token_type;
    public String access_token;
}
