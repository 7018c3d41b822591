/*
 * Gives each view id used in the layouts a second name, so code can write ViewIds.x instead of
 * R.id.x. Every constant holds the same int as the R.id entry it names. Some alias names differ
 * from the resource names, so searching for a view may need both spellings.
 */
package com.ixtalio.traight.scale;

/**
 * 可读的控件id别名，对应R.id中的值
 */
public class ViewIds {
    public static final int pager = R.id.pager;
    /**
     * The alias and the resource name differ here (tabSegment against tabs), as they do for
     * bannerContainer and its resource.
     */
    public static final int tabSegment = R.id.tabs;
    public static final int bannerContainer = R.id.fl_banner_ad_contianer;
    public static final int topBar = R.id.topBar;
    public static final int contentText = R.id.contentText;
    public static final int startButton = R.id.startButton;
    public static final int value1Text = R.id.value1Text;
    public static final int value2Text = R.id.value2Text;
    public static final int value3Text = R.id.value3Text;
    public static final int closeButton = R.id.closeButton;
    public static final int submitButton = R.id.submitButton;
    public static final int feedbackInput = R.id.feedbackInput;
    public static final int recycler_picker_media = R.id.recycler_picker_media;
    public static final int emptyView = R.id.emptyView;
    public static final int firstEntry = R.id.firstEntry;
    public static final int secondEntry = R.id.secondEntry;
    public static final int thirdEntry = R.id.thirdEntry;
    public static final int fourthEntry = R.id.fourthEntry;
    public static final int feedbackEntry = R.id.feedbackEntry;
    public static final int firstPrivacyEntry = R.id.firstPrivacyEntry;
    public static final int secondPrivacyEntry = R.id.secondPrivacyEntry;
}
