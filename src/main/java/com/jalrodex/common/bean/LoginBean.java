package com.jalrodex.common.bean;

/**
 * Answer of login, registration and phone binding: an optional tip to show the seller, and the
 * signed-in user whose sign goes with every later request.
 */
public class LoginBean {

    private String tip;
    private UserBean user;

    public String getTip() {
        return tip;
    }

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        private String userId;
        private String sign;

        public String getUserId() {
            return userId;
        }

        public String getSign() {
            return sign;
        }
    }
}
