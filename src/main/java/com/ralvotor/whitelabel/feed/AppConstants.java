/*
 * Holds app-wide text and name values as public static fields: menu and settings labels, a widget
 * data key, notification action strings with a notification id, and file names for fonts and HTML
 * templates. There are no methods, so callers read the fields directly. The fields are not final,
 * so any code may reassign them at runtime, and every later reader sees the new value.
 */
package com.ralvotor.whitelabel.feed;

public class AppConstants {

  /**
   * Two template names exist, this one and templateFile further down; they name different files,
   * so changing one does not affect the other.
   */
  public static String defaultTemplateFile = "default_tN.html";
    public static String themeSystem = "System";

    public static  String menuClearCache= "Clear Cache";
    public static String menuClearBookmarks= "Clear Bookmarks";
    public static String menuClearOffline = "Clear Offline Data";
    public static String menuSelectLanguage = "Select Language";
    /**
     * The embedded newline puts the heading and the prompt on separate lines wherever the text is
     * shown as is.
     */
    public static String selectCategoriesMessage = "Select Categories \nChoose categories for your personalized feed ";
    public static String feedbackTitle = "Feedback";
    public static String sendFeedbackLabel = "Send Feedback";
    public static String shareAppLabel = "Share App";
    public static String rateUsLabel = "Rate Us & Review";

    public static String moreLabel = "More";
    public static String aboutUsLabel = "About Us";
    public static String privacyPolicyLabel = "Privacy Policy";
    public static String termsLabel = "Terms and Conditions";
    public static String licensesLabel = "Licenses";

   public static String widgetDataKey = "WIDGET_DATA";


    /**
     * All seven action strings share the customnotification.action prefix and differ only in the
     * suffix, so each value stays unique across the group.
     */
    public static String actionMain = "customnotification.action.main";
    public static String actionInit = "customnotification.action.init";
    public static String actionPrev = "customnotification.action.prev";
    public static String actionPlay = "customnotification.action.play";
    public static String actionNext = "customnotification.action.next";
    public static String actionStartForeground = "customnotification.action.startforeground";
    public static String actionStopForeground = "customnotification.action.stopforeground";

    public static int notificationId = 101;


    /* Asset File Names */
    public static String titleFontFile = "titlefont.ttf";
    public static String bylineFontFile = "bylinetext.ttf";
    public static String descFontFile = "desctext.ttf";
    public static String templateFile = "template.html";
    public static String menuFontFile = "menutext.ttf";
    public static String dateFontFile = "datetext.ttf";
    public static String weatherFontFile = "weatherfont.ttf";
    public static String storyTitleFontFile = "storyTitleFont.ttf";
    public static String montserratRegularFile = "Montserrat-Regular.ttf";
    public static String montserratBoldFile = "Montserrat-Bold.ttf";
    public static String ralewayBoldFile = "Raleway-Bold.ttf";
    public static String ralewaySemiBoldFile = "Raleway-SemiBold.ttf";
    public static String montserratExtraBoldFile = "Montserrat-ExtraBold.ttf";
    public static String montserratSemiBoldFile = "Montserrat-SemiBold.ttf";

    public static String headerFontFile = "headerFont.ttf";
    public static String urduFontFile = "NotoNastaliqUrdu-Regular.ttf";

    public static String placeholderUrl = "Place_Holder_Url";

}
