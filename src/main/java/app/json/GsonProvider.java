/*
 * Builds a new Gson on each call that writes characters such as < and > unescaped.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonProvider {

  public static Gson createGson() {
    return new GsonBuilder()
        .disableHtmlEscaping()
        .create();
  }
}
