/*
 * Holds the observable text and images for a two-step guide. Each showSteps variant builds both
 * tip strings, colors and bolds the leading step label of each tip, and publishes them together
 * with a main icon. The image variants also place icons over placeholder text in the first tip.
 * showNote sets the note text and makes it visible on its own.
 */
package app.status;

import kotlin.text.StringsKt;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.ui.model.DeviceModel;

public final class StepGuide {
   private final ObservableField<SpannableStringBuilder> step1TipText;
   private final ObservableField<SpannableStringBuilder> step2TipText;
   private final ObservableField<Drawable> icon;
   private final ObservableBoolean noteVisible;
   private final ObservableField<String> note;
   private DeviceModel type;

   public StepGuide(DeviceModel type) {
      this.step1TipText = new ObservableField<>();
      this.step2TipText = new ObservableField<>();
      this.icon = new ObservableField<>();
      // Hidden until showNote is called.
      this.noteVisible = new ObservableBoolean(false);
      this.note = new ObservableField<>();
      this.type = type;
   }

   public final ObservableField<Drawable> getIcon() {
      return this.icon;
   }

   public final ObservableField<String> getNote() {
      return this.note;
   }

   public final ObservableBoolean getNoteVisible() {
      return this.noteVisible;
   }

   public final ObservableField<SpannableStringBuilder> getStep1TipText() {
      return this.step1TipText;
   }

   public final ObservableField<SpannableStringBuilder> getStep2TipText() {
      return this.step2TipText;
   }

   public final void showNote(String note) {
      this.note.set(note);
      this.noteVisible.set(true);
   }

   // The leading step label of each tip is drawn in the given color and in bold.
   public final void showStepsAlternate(String step1, String step2, String step1Tip, String step2Tip, int color, Drawable icon) {
      // Each builder starts empty and holds only its tip, so positions in the builder equal
      // positions in the tip string.
      SpannableStringBuilder step1Builder = new SpannableStringBuilder();
      step1Builder.append(step1Tip);
      SpannableStringBuilder step2Builder = new SpannableStringBuilder();
      step2Builder.append(step2Tip);
      // The same span objects are attached to both builders; each Spannable keeps its own range
      // for a span.
      ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
      // Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE. The range assumes the tip begins with its step label:
      // step1 "Step 1" (6 characters) colors characters 0..6 of the tip. A label longer than the
      // tip gives an invalid range.
      step1Builder.setSpan(colorSpan, 0, step1.length(), 17);
      StyleSpan boldSpan = new StyleSpan(1);
      step1Builder.setSpan(boldSpan, 0, step1.length(), 17);
      step2Builder.setSpan(colorSpan, 0, step2.length(), 17);
      step2Builder.setSpan(boldSpan, 0, step2.length(), 17);
      this.step1TipText.set(step1Builder);
      this.step2TipText.set(step2Builder);
      this.icon.set(icon);
   }

   /**
    * Builds exactly the same spans as showStepsAlternate.
    */
   public final void showStepsSimple(String step1, String step2, String step1Tip, String step2Tip, int color, Drawable icon) {
      SpannableStringBuilder step1Builder = new SpannableStringBuilder();
      step1Builder.append(step1Tip);
      SpannableStringBuilder step2Builder = new SpannableStringBuilder();
      step2Builder.append(step2Tip);
      ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
      step1Builder.setSpan(colorSpan, 0, step1.length(), 17);
      StyleSpan boldSpan = new StyleSpan(1);
      step1Builder.setSpan(boldSpan, 0, step1.length(), 17);
      step2Builder.setSpan(colorSpan, 0, step2.length(), 17);
      step2Builder.setSpan(boldSpan, 0, step2.length(), 17);
      this.step1TipText.set(step1Builder);
      this.step2TipText.set(step2Builder);
      this.icon.set(icon);
   }

   // The placeholder texts in the first tip are replaced by the two icons.
   public final void showStepsWithImages(String step1, String step2, String step1Tip, String step2Tip, String replaceStr1, String replaceStr2, int color, Drawable icon1, Drawable icon2, Drawable icon, int iconSize) {
      SpannableStringBuilder step1Builder = new SpannableStringBuilder();
      step1Builder.append(step1Tip);
      SpannableStringBuilder step2Builder = new SpannableStringBuilder();
      step2Builder.append(step2Tip);
      ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
      step1Builder.setSpan(colorSpan, 0, step1.length(), 17);
      StyleSpan boldSpan = new StyleSpan(1);
      step1Builder.setSpan(boldSpan, 0, step1.length(), 17);
      // An ImageSpan draws its drawable within the drawable's bounds, so both icons are sized to
      // an iconSize square first.
      icon1.setBounds(0, 0, iconSize, iconSize);
      ImageSpan imageSpan = new ImageSpan(icon1);
      // Only the first occurrence of each placeholder is covered, and each placeholder must be
      // present in the tip. For the tip "Press [A] then [B]" with replaceStr1 "[A]", index is 6
      // and the image covers 6..9, hiding that text.
      int index = StringsKt.indexOf(step1Tip, replaceStr1, 0, false);
      step1Builder.setSpan(imageSpan, index, replaceStr1.length() + index, 17);
      index = StringsKt.indexOf(step1Tip, replaceStr2, 0, false);
      icon2.setBounds(0, 0, iconSize, iconSize);
      step1Builder.setSpan(new ImageSpan(icon2), index, replaceStr2.length() + index, 17);
      step2Builder.setSpan(colorSpan, 0, step2.length(), 17);
      step2Builder.setSpan(boldSpan, 0, step2.length(), 17);
      this.step1TipText.set(step1Builder);
      this.step2TipText.set(step2Builder);
      this.icon.set(icon);
   }

   public final void showStepsWithTwoImages(String step1, String step2, String step1Tip, String step2Tip, String replaceStr1, String replaceStr2, int color, Drawable icon1, Drawable icon2, Drawable icon, int iconWidth, int iconHeight) {
      SpannableStringBuilder step1Builder = new SpannableStringBuilder();
      step1Builder.append(step1Tip);
      SpannableStringBuilder step2Builder = new SpannableStringBuilder();
      step2Builder.append(step2Tip);
      ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
      step1Builder.setSpan(colorSpan, 0, step1.length(), 17);
      StyleSpan boldSpan = new StyleSpan(1);
      step1Builder.setSpan(boldSpan, 0, step1.length(), 17);
      // The first icon uses the full width and height, for example 60×24 for iconWidth 60 and
      // iconHeight 24.
      icon1.setBounds(0, 0, iconWidth, iconHeight);
      ImageSpan imageSpan = new ImageSpan(icon1);
      int index = StringsKt.indexOf(step1Tip, replaceStr1, 0, false);
      step1Builder.setSpan(imageSpan, index, replaceStr1.length() + index, 17);
      index = StringsKt.indexOf(step1Tip, replaceStr2, 0, false);
      // The second icon is sized as an iconHeight square on both sides, so with the same numbers
      // it is 24×24.
      icon2.setBounds(0, 0, iconHeight, iconHeight);
      step1Builder.setSpan(new ImageSpan(icon2), index, replaceStr2.length() + index, 17);
      step2Builder.setSpan(colorSpan, 0, step2.length(), 17);
      step2Builder.setSpan(boldSpan, 0, step2.length(), 17);
      this.step1TipText.set(step1Builder);
      this.step2TipText.set(step2Builder);
      this.icon.set(icon);
   }
}
