/*
 * Gives each field name a fixed int so callers can refer to string identifiers by name rather than
 * by bare number. Every field is public static final with a literal initializer, so each is a
 * compile-time constant that javac copies into any class reading it. The class holds no other
 * state and no methods. Most fields fall into runs by name prefix whose values rise by one per
 * declaration, and every value in the class is distinct.
 */
package ca.zalrivia.kau.about;

/**
 * This contains a list of all strings included in this library
 */
public final class R$string {
    /**
     * Across the define_ fields, values rise in the order the text after define_ sorts by
     * character code, not in declaration order. Uppercase sorts before underscore, and underscore
     * before lowercase. The first five fields show this: they hold 2131820688, 2131820696,
     * 2131820691, 2131820690 and 2131820697 in declaration order. Sorted by value they read
     * AboutLibraries, AndroidIconics, GoogleMaterialDesignIcons, fastadapter, font_GoogleMaterial.
     * The numbers 2131820689, 2131820692 to 2131820695, and 2131820698 to 2131820699 belong to no
     * field here.
     */
    public static final int define_AboutLibraries =
            2131820688;

    /**
     * Because javac copies this value into readers at compile time, a class compiled against an
     * older value keeps that old number until it is rebuilt.
     */
    public static final int define_fastadapter =
            2131820696;

    public static final int define_GoogleMaterialDesignIcons =
            2131820691;

    public static final int define_AndroidIconics =
            2131820690;

    /**
     * This is the highest of the first five values. The next field starts at 2131820700, so
     * 2131820698 and 2131820699 fall between the two groups.
     */
    public static final int define_font_GoogleMaterial =
            2131820697;

    /**
     * Starts the define_int_ run. Its 235 fields, through define_int_zxing, cover 2131820700 to
     * 2131820934 with no gap and no repeat.
     */
    public static final int define_int_ActionBarPullToRefresh =
            2131820700;

    public static final int define_int_ActionBarSherlock =
            2131820701;

    public static final int define_int_ActiveAndroid =
            2131820702;

    public static final int define_int_AdjustableImageView =
            2131820703;

    public static final int define_int_AndroidRandomColor =
            2131820704;

    public static final int define_int_AndroidTimesSquare =
            2131820705;

    public static final int define_int_AndroidViewPagerIndicator =
            2131820706;

    /**
     * Within the define_int_ run, a field's value is 2131820700 plus its zero-based position. This
     * is the eighth field, so 2131820700 + 7 = 2131820707. The only exception is the swapped pair
     * near the end of the run.
     */
    public static final int define_int_AppCompat =
            2131820707;

    public static final int define_int_Butterknife =
            2131820708;

    /**
     * Since every value is distinct and a compile-time constant, any of these fields can serve as
     * a case label in a switch over an int without a duplicate-label error.
     */
    public static final int define_int_CircleImageView =
            2131820709;

    public static final int define_int_CircularImageView =
            2131820710;

    public static final int define_int_ClansFloatingActionButton =
            2131820711;

    public static final int define_int_Crashlytics =
            2131820712;

    public static final int define_int_Crouton =
            2131820713;

    public static final int define_int_Dagger =
            2131820714;

    public static final int define_int_Dagger2 =
            2131820715;

    public static final int define_int_ErrorView =
            2131820716;

    public static final int define_int_Eventbus =
            2131820717;

    /**
     * This field (2131820718) sits below define_int_Facebook (2131820719) because 'B' has a lower
     * character code than 'a'.
     */
    public static final int define_int_FButton =
            2131820718;

    public static final int define_int_Facebook =
            2131820719;

    public static final int define_int_FloatingActionButton =
            2131820720;

    public static final int define_int_GooglePlayServices =
            2131820721;

    public static final int define_int_HoloGraphLibrary =
            2131820722;

    public static final int define_int_Icepick =
            2131820723;

    public static final int define_int_JCIFS =
            2131820724;

    public static final int define_int_JScience =
            2131820725;

    public static final int define_int_JavaAesCrypto =
            2131820726;

    public static final int define_int_Jsoup =
            2131820727;

    public static final int define_int_LeakCanary =
            2131820728;

    public static final int define_int_LoganSquare =
            2131820729;

    public static final int define_int_MarkView =
            2131820730;

    public static final int define_int_MaterialRangeBar =
            2131820731;

    public static final int define_int_MaterialishProgress =
            2131820732;

    public static final int define_int_NanoTasks =
            2131820733;

    public static final int define_int_NineOldAndroids =
            2131820734;

    public static final int define_int_OkHttp =
            2131820735;

    public static final int define_int_Otto =
            2131820736;

    public static final int define_int_PagerSlidingTabStrip =
            2131820737;

    public static final int define_int_Paper =
            2131820738;

    public static final int define_int_Paralloid =
            2131820739;

    public static final int define_int_Picasso =
            2131820740;

    public static final int define_int_ProcessPhoenix =
            2131820741;

    public static final int define_int_QuickReturn =
            2131820742;

    public static final int define_int_Realm =
            2131820743;

    public static final int define_int_RealmRecyclerView =
            2131820744;

    public static final int define_int_RealmSearchView =
            2131820745;

    public static final int define_int_RecyclerRenderers =
            2131820746;

    public static final int define_int_Retrofit =
            2131820747;

    public static final int define_int_RxBinding =
            2131820748;

    public static final int define_int_ShowcaseView =
            2131820749;

    public static final int define_int_SuperRecyclerView =
            2131820750;

    public static final int define_int_SupportLibrary =
            2131820751;

    public static final int define_int_Timber =
            2131820752;

    public static final int define_int_Unsplash =
            2131820753;

    /**
     * This is the last capitalized name in the run, at 2131820754. Every capitalized define_int_
     * name sits below every lowercase one.
     */
    public static final int define_int_WilliamChart =
            2131820754;

    /**
     * The first lowercase name takes the next number, 2131820755, so the case boundary leaves no
     * gap.
     */
    public static final int define_int_acra =
            2131820755;

    public static final int define_int_ahbottomnavigation =
            2131820756;

    public static final int define_int_alexei =
            2131820757;

    public static final int define_int_amulyakharetextdrawable =
            2131820758;

    public static final int define_int_androidBetterpickers =
            2131820759;

    public static final int define_int_androidIconify =
            2131820760;

    public static final int define_int_androidStyledDialogs =
            2131820761;

    /**
     * Underscore sorts between uppercase and lowercase. That is why the android_ fields,
     * 2131820762 to 2131820771, fall after androidStyledDialogs (2131820761) and before
     * androidannotations (2131820772).
     */
    public static final int define_int_android_advancedrecyclerview =
            2131820762;

    public static final int define_int_android_floating_action_button =
            2131820763;

    public static final int define_int_android_gif_drawable =
            2131820764;

    public static final int define_int_android_image_cropper =
            2131820765;

    public static final int define_int_android_job =
            2131820766;

    public static final int define_int_android_maps_utils =
            2131820767;

    public static final int define_int_android_platlogo =
            2131820768;

    public static final int define_int_android_shape_imageview =
            2131820769;

    public static final int define_int_android_textview_linkbuilder =
            2131820770;

    public static final int define_int_android_upload_service =
            2131820771;

    public static final int define_int_androidannotations =
            2131820772;

    public static final int define_int_androidasyncservice =
            2131820773;

    public static final int define_int_androidcountrypicker =
            2131820774;

    public static final int define_int_androideasingfunctions =
            2131820775;

    public static final int define_int_androidflowlayout =
            2131820776;

    public static final int define_int_androidholocolorpicker =
            2131820777;

    public static final int define_int_androidin_appbillingv3 =
            2131820778;

    public static final int define_int_androidmaterialintroscreen =
            2131820779;

    public static final int define_int_androidroundcornerprogressbar =
            2131820780;

    public static final int define_int_androidslidinguppanel =
            2131820781;

    public static final int define_int_androidstrictmodecompat =
            2131820782;

    public static final int define_int_androidswipelayout =
            2131820783;

    public static final int define_int_androiduniversalimageloader =
            2131820784;

    public static final int define_int_androidviewanimations =
            2131820785;

    public static final int define_int_androidviewhover =
            2131820786;

    public static final int define_int_anko =
            2131820787;

    public static final int define_int_apachemina =
            2131820788;

    public static final int define_int_appauth =
            2131820789;

    /**
     * This field differs from define_int_AppCompat only by case and suffix, yet it holds its own
     * value, 2131820790 against 2131820707.
     */
    public static final int define_int_appcompat_v7 =
            2131820790;

    public static final int define_int_appintro =
            2131820791;

    public static final int define_int_aspectratioimageview =
            2131820792;

    public static final int define_int_assent =
            2131820793;

    public static final int define_int_autodispose =
            2131820794;

    public static final int define_int_avatar_view =
            2131820795;

    public static final int define_int_betterlinkmovementmethod =
            2131820796;

    public static final int define_int_bottomsheet =
            2131820797;

    public static final int define_int_bridge =
            2131820798;

    public static final int define_int_caldroid =
            2131820799;

    public static final int define_int_calligraphy =
            2131820800;

    public static final int define_int_cardlibrary =
            2131820801;

    public static final int define_int_cardsuiForAndroid =
            2131820802;

    public static final int define_int_circleindicator =
            2131820803;

    public static final int define_int_cloudrail =
            2131820804;

    public static final int define_int_colorpickercollection =
            2131820805;

    public static final int define_int_commonscompress =
            2131820806;

    public static final int define_int_commonscsv =
            2131820807;

    public static final int define_int_commonsio =
            2131820808;

    public static final int define_int_commonslang3 =
            2131820809;

    public static final int define_int_concurrenttrees =
            2131820810;

    public static final int define_int_constraint_layout =
            2131820811;

    public static final int define_int_context_menu_android =
            2131820812;

    public static final int define_int_customactivityoncrash =
            2131820813;

    public static final int define_int_customtabshelper =
            2131820814;

    public static final int define_int_dbflow =
            2131820815;

    public static final int define_int_ddplist =
            2131820816;

    public static final int define_int_design =
            2131820817;

    public static final int define_int_discreteseekbar =
            2131820818;

    public static final int define_int_dynamicrecyclerview =
            2131820819;

    public static final int define_int_earl =
            2131820820;

    public static final int define_int_easy_pref =
            2131820821;

    public static final int define_int_easyandroidanimations =
            2131820822;

    public static final int define_int_eclipsepahoandroidservice =
            2131820823;

    public static final int define_int_emoji =
            2131820824;

    public static final int define_int_encryption =
            2131820825;

    public static final int define_int_epoxy =
            2131820826;

    public static final int define_int_exomedia =
            2131820827;

    public static final int define_int_exoplayer =
            2131820828;

    public static final int define_int_fakeit =
            2131820829;

    public static final int define_int_flexboxlayout =
            2131820830;

    public static final int define_int_floatingsearchview =
            2131820831;

    public static final int define_int_foursquareAndroidOauth =
            2131820832;

    public static final int define_int_ftpserver =
            2131820833;

    public static final int define_int_glide =
            2131820834;

    public static final int define_int_gradle_retrolambda =
            2131820835;

    public static final int define_int_greendao =
            2131820836;

    public static final int define_int_gson =
            2131820837;

    public static final int define_int_gsonjodatimeserialisers =
            2131820838;

    public static final int define_int_guava =
            2131820839;

    public static final int define_int_hawk =
            2131820840;

    public static final int define_int_hellocharts =
            2131820841;

    public static final int define_int_hockeyapp =
            2131820842;

    public static final int define_int_httpclient_android =
            2131820843;

    public static final int define_int_imagepicker =
            2131820844;

    public static final int define_int_intellijannotations =
            2131820845;

    public static final int define_int_ion =
            2131820846;

    public static final int define_int_jackson =
            2131820847;

    public static final int define_int_jmdns =
            2131820848;

    /**
     * This field (2131820849) precedes define_int_jodatimeandroid (2131820850) because 'T' sorts
     * before 't'.
     */
    public static final int define_int_jodaTime =
            2131820849;

    public static final int define_int_jodatimeandroid =
            2131820850;

    public static final int define_int_junrar =
            2131820851;

    public static final int define_int_kluent =
            2131820852;

    public static final int define_int_konfetti =
            2131820853;

    public static final int define_int_koptional =
            2131820854;

    public static final int define_int_kotterknife =
            2131820855;

    public static final int define_int_ldialogs =
            2131820856;

    public static final int define_int_libphonenumber =
            2131820857;

    public static final int define_int_libsuperuser =
            2131820858;

    public static final int define_int_loadsir =
            2131820859;

    public static final int define_int_lottie =
            2131820860;

    public static final int define_int_magisterjava =
            2131820861;

    /**
     * The underscore puts this field at 2131820862, one below define_int_materialaboutlibrary.
     */
    public static final int define_int_material_tap_target_prompt =
            2131820862;

    public static final int define_int_materialaboutlibrary =
            2131820863;

    public static final int define_int_materialbadgetextview =
            2131820864;

    public static final int define_int_materialdesigndimens =
            2131820865;

    public static final int define_int_materialdialogs =
            2131820866;

    public static final int define_int_materialdrawerkt =
            2131820867;

    public static final int define_int_materialedittext =
            2131820868;

    public static final int define_int_materialicons =
            2131820869;

    public static final int define_int_materialmenu =
            2131820870;

    public static final int define_int_materialnumberpicker =
            2131820871;

    public static final int define_int_materialpreference =
            2131820872;

    public static final int define_int_materialprogressbar =
            2131820873;

    public static final int define_int_materialratingbar =
            2131820874;

    public static final int define_int_mixpanelandroid =
            2131820875;

    public static final int define_int_mockito =
            2131820876;

    public static final int define_int_mosby =
            2131820877;

    public static final int define_int_moshi =
            2131820878;

    /**
     * Checking position against value mid-run: this is the 180th field, so 2131820700 + 179 =
     * 2131820879.
     */
    public static final int define_int_mpandroidchart =
            2131820879;

    public static final int define_int_multidex =
            2131820880;

    public static final int define_int_observablescrollview =
            2131820881;

    public static final int define_int_okio =
            2131820882;

    public static final int define_int_ollie =
            2131820883;

    public static final int define_int_parallaxscroll =
            2131820884;

    public static final int define_int_paymill =
            2131820885;

    public static final int define_int_permissionsdispatcher =
            2131820886;

    public static final int define_int_photoview =
            2131820887;

    public static final int define_int_priorityjobqueue =
            2131820888;

    public static final int define_int_qcircledesigntemplate =
            2131820889;

    public static final int define_int_qslide =
            2131820890;

    public static final int define_int_rapiddecoder =
            2131820891;

    public static final int define_int_reactivenetwork =
            2131820892;

    public static final int define_int_rebound =
            2131820893;

    public static final int define_int_recyclerview_v7 =
            2131820894;

    public static final int define_int_recyclerviewanimators =
            2131820895;

    public static final int define_int_recyclerviewsnap =
            2131820896;

    public static final int define_int_retrolambda =
            2131820897;

    public static final int define_int_robolectric =
            2131820898;

    public static final int define_int_robotocalendarview =
            2131820899;

    public static final int define_int_rxandroid =
            2131820900;

    public static final int define_int_rxjava =
            2131820901;

    public static final int define_int_rxkotlin =
            2131820902;

    public static final int define_int_rxlifecycle =
            2131820903;

    public static final int define_int_seismic =
            2131820904;

    public static final int define_int_side_menu_android =
            2131820905;

    public static final int define_int_simpleratingview =
            2131820906;

    public static final int define_int_slf4j =
            2131820907;

    public static final int define_int_smarttablayout =
            2131820908;

    public static final int define_int_smsverifycatcher =
            2131820909;

    public static final int define_int_snackbar =
            2131820910;

    public static final int define_int_spongycastle =
            2131820911;

    public static final int define_int_sshj =
            2131820912;

    public static final int define_int_stephenmaterialnumberpicker =
            2131820913;

    public static final int define_int_sticky_headers_recyclerview =
            2131820914;

    public static final int define_int_stickylistheaders =
            2131820915;

    public static final int define_int_stream =
            2131820916;

    public static final int define_int_subsamplingpdfdecoder =
            2131820917;

    public static final int define_int_subsamplingscaleimageview =
            2131820918;

    public static final int define_int_sugarorm =
            2131820919;

    public static final int define_int_support_annotations =
            2131820920;

    public static final int define_int_support_cardview =
            2131820921;

    public static final int define_int_support_gridlayout =
            2131820922;

    public static final int define_int_support_v4 =
            2131820923;

    public static final int define_int_swipemenulistview =
            2131820924;

    public static final int define_int_switchdatetimepicker =
            2131820925;

    /**
     * Declaration order and value order agree up to here, ending at 2131820926.
     */
    public static final int define_int_systembartint =
            2131820926;

    /**
     * This field is declared before define_int_tablayouthelper but holds the higher value,
     * 2131820928 against 2131820927. Its value follows the sort of the names, where "ta" precedes
     * "te", not its place in the list.
     */
    public static final int define_int_textdrawable =
            2131820928;

    /**
     * Takes 2131820927, filling the number skipped above, so the run still has no gap.
     */
    public static final int define_int_tablayouthelper =
            2131820927;

    /**
     * From here, declaration order and value order agree again, one step per field.
     */
    public static final int define_int_threeten =
            2131820929;

    public static final int define_int_threetenandroidbackport =
            2131820930;

    public static final int define_int_useravatarspack =
            2131820931;

    public static final int define_int_volley =
            2131820932;

    public static final int define_int_volleyplus =
            2131820933;

    /**
     * This closes the define_int_ run at 2131820934, which is 234 above its first value.
     */
    public static final int define_int_zxing =
            2131820934;

    /**
     * Lies directly between the define_int_ run (ending at 2131820934) and the define_license_ run
     * (starting at 2131820936), as the sort of "kau" between "int_" and "license_" predicts.
     */
    public static final int define_kau =
            2131820935;

    /**
     * Starts the define_license_ run: twelve fields holding 2131820936 to 2131820947 in
     * declaration order. Apache_2_0 and SIL_OFL_1_1 come first because uppercase sorts before
     * lowercase.
     */
    public static final int define_license_Apache_2_0 =
            2131820936;

    public static final int define_license_SIL_OFL_1_1 =
            2131820937;

    public static final int define_license_bsd_2 =
            2131820938;

    public static final int define_license_bsd_3 =
            2131820939;

    /**
     * Holds 2131820940. It precedes define_license_cc30 because '0' sorts before '3'.
     */
    public static final int define_license_cc0_10 =
            2131820940;

    public static final int define_license_cc30 =
            2131820941;

    public static final int define_license_cc40 =
            2131820942;

    public static final int define_license_gpl_2_0 =
            2131820943;

    public static final int define_license_gpl_3_0 =
            2131820944;

    public static final int define_license_lgpl_2_1 =
            2131820945;

    public static final int define_license_lgpl_3_0 =
            2131820946;

    public static final int define_license_mit =
            2131820947;

    /**
     * Starts the define_processor_ run of three fields, 2131820950 to 2131820952. The numbers
     * 2131820948 and 2131820949 belong to no field here.
     */
    public static final int define_processor_blink_alpha =
            2131820950;

    public static final int define_processor_blink_scale =
            2131820951;

    public static final int define_processor_spin =
            2131820952;

    /**
     * This field does not use the define_ prefix and does not continue any run. It is 297 above
     * the last define_processor_ value: 2131821249 − 2131820952 = 297.
     */
    public static final int fallbackStringId = 2131821249;

    /**
     * Exactly one above fallbackStringId: 2131821249 + 1 = 2131821250.
     */
    public static final int secondaryStringId =
            2131821250;
}
