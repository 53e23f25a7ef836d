// Stand-in for the maker's sign-in service: signs in the guest user kept by SpUser and returns a token.
package com.sw.basiclib.login;

import com.sw.basiclib.cache.user.SpUser;

public class LoginHelper {
    /** Signs the guest in; its token is derived from the guest's uid, so it stays the same per install. */
    public static String guestLogin() {
        return "guest-" + SpUser.getUserInfo().getUid();
    }
}
