/*
 * Holds one public static int per named style or theme in an abstract class, read as Style2.name
 * without an instance. The fields are non-final and assigned only by their initializers here, so
 * other code could reassign one and every reader would see the change. Values mostly rise in step
 * with the alphabetical names, in consecutive runs split by gaps, but not everywhere. All of them
 * are distinct, so each number maps back to a single name.
 */
package com.dordetro.zoominphotoprints;

/**
 * Because no field here is final, none is a compile-time constant. Each read takes the current
 * value at run time, and none can be a case label in a switch.
 */
public abstract class Style2 {
    /**
     * AboutLabel holds the lowest value here, 2131951616. The App* entries after it start at
     * 2131951626 and run consecutively through AppTheme_PopupOverlay at 2131951634.
     */
    public static int AboutLabel = 2131951616;
    public static int AppButtonStyle = 2131951626;
    public static int AppButtonStyle_10 = 2131951627;
    public static int AppButtonStyle_hollow_10 = 2131951628;
    public static int AppEditTextStyle = 2131951629;
    public static int AppTextInputLayoutStyle = 2131951630;
    public static int AppTextViewStyle = 2131951631;
    public static int AppTheme = 2131951632;
    public static int AppTheme_AppBarOverlay = 2131951633;
    public static int AppTheme_PopupOverlay = 2131951634;
    /**
     * The three BackgroundStyle entries are 2131951636 to 2131951638, skipping 2131951635 after
     * the App* run.
     */
    public static int BackgroundStyle = 2131951636;
    public static int BackgroundStyle1 = 2131951637;
    public static int BackgroundStyleSimilar = 2131951638;
    /**
     * BaseTheme at 2131951862 is 224 above BackgroundStyleSimilar, the widest gap between
     * neighbours in this class. The values then run unbroken to BrandsStyle at 2131951868.
     */
    public static int BaseTheme = 2131951862;
    public static int BestSeller = 2131951863;
    public static int BottomSheetAnimation = 2131951864;
    public static int BottomSheetDialogFragmentTheme = 2131951865;
    public static int BottomSheetDialogSlideTheme = 2131951866;
    public static int BrandsNameStyle = 2131951867;
    public static int BrandsStyle = 2131951868;
    /**
     * CardWidgetStyle resumes at 2131951872. The entries through ErrorTextAppearance rise by one,
     * except that 2131951890 is skipped between EditorSelectorButtonStyle and ErrorTextAppearance.
     */
    public static int CardWidgetStyle = 2131951872;
    public static int Category = 2131951873;
    public static int CategoryLabelsNormalStyle = 2131951874;
    public static int CategoryLabelsStyle = 2131951875;
    public static int CheckoutFlowLabelsStyle = 2131951876;
    public static int CheckoutFlowLabelsStyle1 = 2131951877;
    public static int CheckoutFlowLabelsStyle1_medium = 2131951878;
    public static int ContinuePaymentButtonStyle = 2131951879;
    public static int CoverCategory = 2131951880;
    public static int CustomViewAllTab = 2131951881;
    public static int DrawerBottomItemTextStyle = 2131951882;
    public static int DrawerLabelsStyle = 2131951883;
    public static int EditTextStyle = 2131951884;
    public static int EditTextStyle1 = 2131951885;
    public static int EditTextStylePhone = 2131951886;
    public static int EditTextStyle_login = 2131951887;
    public static int EditTextStyle_multi_text = 2131951888;
    public static int EditorSelectorButtonStyle = 2131951889;
    public static int ErrorTextAppearance = 2131951891;
    public static int FramedPrintsLabelsStyle = 2131951925;
    public static int FullScreenDialogStyle = 2131951926;
    public static int HeaderIconStyle = 2131951927;
    public static int HeaderIconStyle1 = 2131951928;
    public static int HintText = 2131951929;
    public static int HintText_14 = 2131951930;
    public static int ItemDescriptionStyle = 2131951932;
    public static int ItemLabelStyleInDrawer = 2131951933;
    public static int ItemLabelStyleInDrawerNew = 2131951934;
    public static int ItemLabelsStyle = 2131951935;
    public static int LRFButtonStyle = 2131951936;
    public static int LRFEditTextStyle = 2131951937;
    /**
     * MyProgressBar opens a run at 2131951977 that continues by one through PaymentTitleCategory
     * at 2131951988. PlaceHolderStyle then jumps to 2131951993.
     */
    public static int MyProgressBar = 2131951977;
    public static int NewDialog = 2131951978;
    public static int NewDialogAlert = 2131951979;
    public static int NewDialogAlert1 = 2131951980;
    public static int NewProfileLabelsStyle = 2131951981;
    public static int NewStickerDialog = 2131951982;
    public static int NoDataFoundLabelStyle = 2131951983;
    public static int NoDataFoundLabelStyleNew = 2131951984;
    public static int OptionLabelsStyle = 2131951985;
    public static int PaymentMethodStyle = 2131951986;
    public static int PaymentTheme = 2131951987;
    public static int PaymentTitleCategory = 2131951988;
    public static int PlaceHolderStyle = 2131951993;
    public static int PopupMenuStyle = 2131952008;
    public static int ProductPreviewBackgroundStyle = 2131952009;
    public static int ProfileLabelsStyle = 2131952010;
    public static int ProfileSectionsBGStyle = 2131952011;
    public static int PromoBackgroundStyle = 2131952012;
    public static int RatingBar = 2131952013;
    public static int RatingBarProduct = 2131952014;
    public static int RatingBarTheme = 2131952015;
    public static int SignUPLabel = 2131952054;
    public static int SimilarItemCategory = 2131952055;
    public static int SplashTheme = 2131952056;
    public static int StartButton = 2131952057;
    /**
     * Declaration order and value order part here: StripeCardWidgetStyle is 2131952085, but
     * Stripe_CardInputWidget_EditText below it is 2131952065. Code must therefore not assume that
     * a later field holds a larger value.
     */
    public static int StripeCardWidgetStyle = 2131952085;
    public static int Stripe_CardInputWidget_EditText = 2131952065;
    public static int SubItemLabelStyleInDrawer = 2131952111;
    public static int SubTitleStyle = 2131952112;
    public static int TabLayoutStyle = 2131952113;
    public static int TestimonialLabelsStyle1 = 2131952125;
    /**
     * The four Text_space_ entries are consecutive, 2131952215 to 2131952218.
     */
    public static int Text_space_bold_jumbo = 2131952215;
    public static int Text_space_bold_jumbo1 = 2131952216;
    public static int Text_space_from = 2131952217;
    public static int Text_space_jumbo = 2131952218;
    public static int TransparentTheme = 2131952347;
    public static int UnderMaintenanceTheme = 2131952348;
    public static int ZoomAndRotateLabelBGStyle = 2131952559;
    public static int ZoomAndRotateLabelStyle = 2131952560;
    /**
     * Names starting with a lower-case letter follow all the upper-case ones, as in character-code
     * order. Their values keep rising from 2131952561 to titlestyleTestimonial1 at 2131952589,
     * with 2131952562 to 2131952569 unused.
     */
    public static int changeLayoutImagesStyle = 2131952561;
    public static int connectedAppButtonStyle = 2131952570;
    public static int connectedAppTextStyle = 2131952571;
    public static int counterText = 2131952572;
    public static int descstyle = 2131952573;
    public static int frontBackCoverStyle = 2131952574;
    public static int inspiredtitlestyle = 2131952575;
    public static int offerstyle = 2131952576;
    public static int ordernowButtonStyle = 2131952577;
    public static int profileStyle = 2131952578;
    public static int smAddPhoto = 2131952579;
    public static int smCategory = 2131952580;
    public static int srtprice = 2131952581;
    public static int startstyle = 2131952582;
    public static int stprice = 2131952583;
    public static int subCategory = 2131952584;
    public static int subCategory_item = 2131952585;
    public static int subviewmore = 2131952586;
    public static int titlestyle = 2131952587;
    public static int titlestyleTestimonial = 2131952588;
    public static int titlestyleTestimonial1 = 2131952589;
}
