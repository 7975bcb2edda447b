package ir.talneto.gajino.util;

/**
 * App-wide values. The URLs and rate flags are filled from the server's AppSetting at start
 * (SplashViewModel) and stay null until then.
 */
public class Constants {
    public static String DESK_HELP_URL;
    public static String SELF_EXAM_HELP_URL;
    public static String NOTEBOOK_HELP_URL;
    public static String LIBRARY_HELP_URL;
    public static String PROFILE_HELP_URL;
    public static String CUSTOMER_REFERENCE_BANNER_URL;
    public static String BASE_URL;
    public static String CUSTOMER_REFERENCE_BANNER_LINK_URL;
    public static String PURCHASE_PACKAGE_BANNER_URL;
    public static String NO_PACKAGE_BANNER_URL;
    public static String SUCCESS_PACKAGE_BANNER_URL;
    public static String EXPIRE_PACKAGE_BANNER_URL;
    public static boolean IS_HAS_RATE;
    public static boolean IS_ENABLE_RATE_SHOW;

    /**
     * Interval of the help-icon pulse, in milliseconds.
     */
    public static final long HELP_ANIMATION_DELAY = 2000;

    /**
     * Bundle key of a NotificationData handed to a screen.
     */
    public static final String NOTIFICATION_DATA = "notification_data";

    /**
     * The app's RSA private key (PKCS#8, DER, base64). It opens the per-user book key and IV the
     * server encrypts for the app (RijndaelCrypt.decryptWithRSA) and signs the OTP requests
     * (GajinoSecurity.rsaSign); the server holds the public half.
     */
    public static final String PK =
            "MIIEvAIBADANBgkqhkiG9w0BAQEFAASCBKYwggSiAgEAAoIBAQDI77AY5PliwV47SPKB9cnjF/ewckvlExFNAeqY"
            + "cprWNZh18K9EqIiLtrTi+fYttE2h2R8GzDT0KLbvC9S6B7Rxl89B2YpThWjLbOGwGtxJNv+LJb1bzpPU8ZvB4Vqx"
            + "4tf/K72qPRoLYlEovMLNsz/xyjxOzkfgWuDRT/tlod0Q7f4ONyAWw4oAb4sfp+pipQzfKr5jfdoGubTzvSpG5sic"
            + "Zt+Zr9IMYZIDOKWZJGoo9qgmOq3x5v+0Mi4U9ulb6icDOISHMtCzLch5AB5XgmoB4l/lJjP/ZUV+NowajhN9RzH8"
            + "ecG/lXBcwqlZK46fZGrprz3GxAz0T0PgBU7jkM7pAgMBAAECggEAC/RAQId3XLnqKeSdUomQ8P+F9eb+2sEQk8l5"
            + "wdDDo0k9abGyDNCzaKGZquinoDDjXJuv+X7pnQL5ppHIZ3EnwvcjexI1nAaTd4mYraxcj1moo+OsQBShNHLBSz6c"
            + "cZ4UwXKdzjtRpSEFnXnAPyS/yxDtqbbZjWmhiWJU1CKxbx06/qKgjzRLyn2g2hFmnTkERv6cWQk8FBorFK/Fuk/X"
            + "7U9ESqVpBly2BtEDgM0JjSqJcg8RPH3tnj6JS0C1+BDw+PRaQn4yKw9sc9nv3YAgUqfqrQC/sIIwlA2K00t7V57H"
            + "Kf3ZVivwlFdguAynjSJslbiOAS3T276bLm1Qb0vVvwKBgQD7oCmpDqujYdQbCjV+9fzJu4lxqQf+lqW/btg7fpC8"
            + "uJuOtHOOeb+a0hoSid3mP9OS6Dpltk6HO4slk6H1RIr7o6Mtc+WILZK2CQjCa9mdntsgD03SAUgjjKj6aX5Yqx1Q"
            + "IqE919gvFr6X+GVKLGoy4VmFw1rEnvwYMQlNOGbcuwKBgQDMbe/Na/+ZEkooVWt4pFZCP1J1Ti7kFl3l3UC8A2Cw"
            + "4++uBkR1yezyN/817NIPUwjdFVV2/M9eUEfgbMCKQQ/QLzkOa3KIwwh8wREvtnBF2NGrJXKfPrm+FWnnzNV1LZmb"
            + "HR87YilFZqRRpiIBVzW+QOx9cugcJj62nHpsYXs6qwKBgE8Qz6ZojrRC/DQW7CJdxzXYcOK/G1z7F0/k05s2NOKo"
            + "G3Em8JyXUwah+EFVAt3jtmaWBCuLsnc51YpULnL0O7vAenjAzyIQN+ZtRkxZOUMW9IHJbUmMz48kFsDAv0u7UPWq"
            + "PAJDvZFmUzNLgQBinmgoeUnXzcC0uEAdwG98Ro4bAoGAeyv2I6BhtZn2gozNHzhtHKdIiJNd32G2m6wOt/mVBZ+g"
            + "pwrxrsLGeD7TD2usOT1/hq22++VhEGNwm0ELVYHUBEyfpReKP+q7L2eockYLKZp04hjDEj3Z7jS6xcZ+Coc6GOKY"
            + "EdCYK0+ny+Y8cPBZ2lMF6qQUQ/mrKZ3oiWrGs9cCgYB93cwdQOIy0UKLk8CQoPLRDXBCzVx7LQWNZXI0Uss93mbT"
            + "zsQPvYbsdQOzbB5boqn+Qw5H5jpUnHOiSRV1wTqXmFwtveAM6UEtkccGPMBphfl3mgKL6Jy0e//r6MEuMp92kPCj"
            + "Wcs2KJE49kU40wp3E5SOF+R+hT1bT16dFj7ATg==";
}
