/*
 * Copies R.id values into camelCase static fields, grouped by the prefix of their resource names:
 * card list, scroll and slider, plus a few unprefixed ids. Each constant holds the same int as its
 * R.id field. The private constructor keeps the class from being instantiated.
 */
package app.resid;

import com.jaltatia.tpmifi.R;

/**
 * View ids of the accessibility screens' layouts, named as their view bindings read them.
 */
public final class ViewIds {

    /**
     * The cardList constants map to card_list_ resources; a view lookup with one of them returns
     * null when the inflated layout lacks that id.
     */
    public static final int cardListFirstCard = R.id.card_list_first_card;
    public static final int cardListSecondCard = R.id.card_list_second_card;
    public static final int cardListSingleLineItem = R.id.card_list_single_line_item;
    public static final int cardListTwoLineItem = R.id.card_list_two_line_item;
    public static final int container = R.id.container;
    public static final int imageView = R.id.image_view;
    public static final int includedLayout = R.id.included_layout;
    public static final int progressBar = R.id.progress_bar;
    /**
     * scrollFirstPag and scrollSecondPag follow their resource names; renaming a constant does not
     * rename the id in the layout XML.
     */
    public static final int scrollFirstPag = R.id.scroll_first_pag;
    public static final int scrollFooterText = R.id.scroll_footer_text;
    public static final int scrollNoteText = R.id.scroll_note_text;
    public static final int scrollSecondPag = R.id.scroll_second_pag;
    public static final int scrollSubtitleText = R.id.scroll_subtitle_text;
    public static final int scrollTitleText = R.id.scroll_title_text;
    public static final int scrollUnitText = R.id.scroll_unit_text;
    public static final int scrollValueText = R.id.scroll_value_text;
    /**
     * Eleven slider constants, from sliderActionButton to sliderValueText, all map to slider_
     * resources.
     */
    public static final int sliderActionButton = R.id.slider_action_button;
    public static final int sliderBottomCard = R.id.slider_bottom_card;
    public static final int sliderContent = R.id.slider_content;
    public static final int sliderHintText = R.id.slider_hint_text;
    public static final int sliderItemView = R.id.slider_item_view;
    public static final int sliderLabelText = R.id.slider_label_text;
    public static final int sliderSlider = R.id.slider_slider;
    public static final int sliderTitleText = R.id.slider_title_text;
    public static final int sliderTopCard = R.id.slider_top_card;
    public static final int sliderTwoLineItem = R.id.slider_two_line_item;
    public static final int sliderValueText = R.id.slider_value_text;
    public static final int toolbar = R.id.toolbar;
    public static final int webView = R.id.web_view;

    private ViewIds() {
    }
}
