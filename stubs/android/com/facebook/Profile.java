// Stand-in for the Facebook SDK's Profile: the signed-in account's details.
package com.facebook;

public class Profile {

    private static Profile currentProfile;
    final String id, firstName, lastName, email, pictureUrl;

    /**
     * Unlike the SDK's Profile, this one holds an email and a picture URL.
     */
    public Profile(String id, String firstName, String lastName, String email, String pictureUrl) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.pictureUrl = pictureUrl;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile oldProfile = currentProfile;
        currentProfile = profile;
        ProfileTracker.notifyChanged(oldProfile, profile);
    }
}
