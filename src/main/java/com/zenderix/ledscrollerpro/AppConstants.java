package com.zenderix.ledscrollerpro;

public final class AppConstants {
   public static final AppConstants INSTANCE = new AppConstants();
   private static final String appKey = "LKR_LED_SCROLLER_PRO";
   private static final String firstRunKey = "SP_FIRST_RUN";
   private static final String aboutPageExtraKey = "EXTRAS_ABOUT_WHICH_PAGE";
   private static final String privacyUrl = "https://app.example/privacy/";
   private static final String faqUrl = "https://app.example/faq/";
   /**
    * The only value exposed: the extra key under which the About page index is passed. It is not
    * final, but nothing here changes it.
    */
   private static String aboutPageKey = "EXTRAS_ABOUT_FAQ";

   private AppConstants() {
   }

   public final String getAboutPageKey() {
      return aboutPageKey;
   }
}
