package com.libExtention.login;

/**
 * Stand-in for the login and real-name module. It only keeps the recharge total that eventFee
 * reports to it.
 */
public class LoginUtils {

    private static final LoginUtils instance = new LoginUtils();

    public int mRechageNum = 0;     //充值总额

    public static LoginUtils getInstance() { return instance; }

    public void eventFee(int fee, Runnable callback) {
        mRechageNum += fee;
    }
}
