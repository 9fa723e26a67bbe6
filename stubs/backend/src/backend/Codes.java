// Stand-in for the app's REST backend (ApiServices.kt), for tests: the answer codes, as the app's callers handle them.
package backend;

/** Where the app reads each code is noted beside it (paths under src/main/java/com/co/melrevio). */
public final class Codes {
    private Codes() {
    }

    /** Success. UserRepository.getLogin accepts 0 or 110 (getDataUser only 0); Err.codeField == 0 everywhere else. */
    public static final int OK = 0;
    /**
     * Login: wrong user or password (LoginActivity.onResponseErrorLogin shows error_login_wrong_user_password).
     * On other calls RequesterViewModel.commonRequestErrorsHandler closes the session for 1.
     */
    public static final int WRONG_USER_OR_PASSWORD = 1;
    /** The user is switched off (data "Active": false). RequesterViewModel closes the session for 2. */
    public static final int USER_INACTIVE = 2;
    /**
     * Token not issued by this backend, or no AuthObj: the session is gone. RequesterViewModel, EdinsaSessionManager,
     * TraquiloSessionManager and the Maps*Listener / DashboardDataMobileStatusListener close the session for 201.
     */
    public static final int SESSION_INVALID = 201;
    /** Token known but its sign/expirationDate do not match what getTA gave: re-login (RequesterViewModel 202/203). */
    public static final int TOKEN_MISMATCH = 202;
    /** Token expired: re-login with the stored credentials and repeat (every caller handles 203, UpdateLoginToken). */
    public static final int TOKEN_EXPIRED = 203;
    /** RegisterUser: the e-mail already has an account (CreateAccountViewModel.tryToCreateAnAccount: 413). */
    public static final int EMAIL_EXISTS = 413;
    /** checkIMEI: IMEI not found (IMEIRepository: any code but 0 means "not found"). */
    public static final int IMEI_NOT_FOUND = 1;
    /** Request fields missing or not matching the data (the app shows its generic error for any other code). */
    public static final int INVALID_REQUEST = 4;
}
