/*
 * Gathers layout and string resource ids as constants; three are fixed literals and three come
 * from the generated R class.
 */
package app.resid;

import com.jaltatia.tpmifi.R;

public final class ResourceIds {

  public final static int resourceIdFirst = 2131558636;
  public final static int resourceIdSecond = 2131558637;
  public final static int resourceIdThird = 2131558640;
  public final static int cardList = R.layout.card_list;
  public final static int sliderPanel = R.layout.slider_panel;
  public final static int previewRes = R.string.access_preview;

}
