// Stands in for the Geetest captcha SDK (com.geetest.captcha): its settings, kept but unused.
package com.geetest.captcha;

public class GTCaptcha4Config {
    public final String language;
    public final int timeOut;
    public final boolean canceledOnTouchOutside;

    private GTCaptcha4Config(Builder b) {
        language = b.language;
        timeOut = b.timeOut;
        canceledOnTouchOutside = b.canceledOnTouchOutside;
    }

    public static class Builder {
        private String language = "";
        private int timeOut = 10000;
        private boolean canceledOnTouchOutside = true;

        public Builder setLanguage(String language) { this.language = language; return this; }
        public Builder setTimeOut(int timeOut) { this.timeOut = timeOut; return this; }
        public Builder setCanceledOnTouchOutside(boolean b) { this.canceledOnTouchOutside = b; return this; }
        public GTCaptcha4Config build() { return new GTCaptcha4Config(this); }
    }
}
