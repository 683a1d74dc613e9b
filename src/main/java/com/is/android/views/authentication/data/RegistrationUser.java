package com.is.android.views.authentication.data;

/**
 * The user being registered (or logged in): what the registration steps fill in, then what the
 * backend answers (id, photo url).
 */
public class RegistrationUser {
    private String id;
    private String email;
    private String phone;
    private String password;
    private String lastname;
    private String firstname;
    private String birthdate;
    private String imageUrl;
    /** Given by the backend on log in: exchanged for the user's token. */
    private String refreshToken;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getLastname() { return lastname; }
    public void setLastname(String lastname) { this.lastname = lastname; }
    public String getFirstname() { return firstname; }
    public void setFirstname(String firstname) { this.firstname = firstname; }
    public String getBirthdate() { return birthdate; }
    public void setBirthdate(String birthdate) { this.birthdate = birthdate; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getRefreshToken() { return refreshToken; }
}
