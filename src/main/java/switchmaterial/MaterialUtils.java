/*
 * Stateless static helpers that can be called in any order. They join optional text and read
 * colors and drawables from styled attributes, trying AppCompat resource lookup first. They also
 * classify an EditText's input type as a password or not, and check whether a shape model is a
 * uniform rounded rectangle for given bounds. The rest map tint-mode integers to PorterDuff modes,
 * default a null color list, and turn off file, content and password saving in WebSettings.
 */
package switchmaterial;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff.Mode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.widget.EditText;

import androidx.appcompat.content.res.AppCompatResources;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

public final class MaterialUtils {
   /**
    * Both empty or null gives null, and one empty gives the other unchanged. Otherwise the result
    * is first, joiner, second. For example, "a", "b" and ", " give "a, b", but "" and "b" give "b"
    * without the joiner. Only the joined case returns a new String.
    */
   public static final CharSequence joinIfNotEmpty(CharSequence first, CharSequence second, CharSequence joiner) {
      Intrinsics.checkNotNullParameter(joiner, "joiner");
      CharSequence result;
      if (TextUtils.isEmpty(first) && TextUtils.isEmpty(second)) {
         result = null;
      } else if (TextUtils.isEmpty(first)) {
         result = second;
      } else {
         result = first;
         if (!TextUtils.isEmpty(second)) {
            result = (new StringBuilder()).append(first).append(joiner).append(second).toString();
         }
      }

      return result;
   }

   /**
    * The resource id is tried first through AppCompatResources. The method falls back to
    * TypedArray's own value when the attribute has no resource id, as with a literal color, or
    * when the lookup returns null. An undefined attribute yields null.
    */
   public static final ColorStateList readColorStateList(Context context, TypedArray attributes, int index) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(attributes, "attributes");
      if (attributes.hasValue(index)) {
         int resourceId = attributes.getResourceId(index, 0);
         if (resourceId != 0) {
            ColorStateList list = AppCompatResources.getColorStateList(context, resourceId);
            if (list != null) {
               return list;
            }
         }
      }

      return attributes.getColorStateList(index);
   }

   /**
    * Uses the same order as readColorStateList: AppCompat lookup by resource id first, then
    * TypedArray's own drawable.
    */
   public static final Drawable readDrawable(Context context, TypedArray attributes, int index) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(attributes, "attributes");
      if (attributes.hasValue(index)) {
         int resourceId = attributes.getResourceId(index, 0);
         if (resourceId != 0) {
            Drawable drawable = AppCompatResources.getDrawable(context, resourceId);
            if (drawable != null) {
               return drawable;
            }
         }
      }

      return attributes.getDrawable(index);
   }

   public static final boolean isPasswordInput(EditText text) {
      Intrinsics.checkNotNullParameter(text, "<this>");
      // Only the class and variation bits of the input type are compared
      int inputType = text.getInputType();
      boolean isTextPassword;
      // The mask 4095 keeps the low twelve bits, so flag bits above them don't affect the match. A
      // text password with a no-suggestions flag still reduces to 129, the text class (1) plus the
      // password variation (128).
      if ((inputType & 4095) == 129) {
         isTextPassword = true;
      } else {
         isTextPassword = false;
      }

      boolean isWebPassword;
      if ((inputType & 4095) == 225) {
         isWebPassword = true;
      } else {
         isWebPassword = false;
      }

      boolean isNumberPassword;
      if ((inputType & 4095) == 18) {
         isNumberPassword = true;
      } else {
         isNumberPassword = false;
      }

      return isTextPassword || isWebPassword || isNumberPassword;
   }

   /**
    * Edges must be exactly the base EdgeTreatment class, so subclasses fail the getClass check.
    * Corners only need to be RoundedCornerTreatment or a subclass. All four corner sizes must
    * resolve to one value for these bounds.
    */
   public static final boolean isCompatibleShape(ShapeAppearanceModel shape, RectF bounds) {
      Intrinsics.checkNotNullParameter(shape, "<this>");
      Intrinsics.checkNotNullParameter(bounds, "bounds");
      boolean hasRoundedCorners = false;
      boolean hasEqualCornerSizes = false;
      boolean hasDefaultEdges = Intrinsics.areEqual(shape.getLeftEdge().getClass(), EdgeTreatment.class) && Intrinsics.areEqual(shape.getRightEdge().getClass(), EdgeTreatment.class) && Intrinsics.areEqual(shape.getTopEdge().getClass(), EdgeTreatment.class) && Intrinsics.areEqual(shape.getBottomEdge().getClass(), EdgeTreatment.class);
      // Sizes are resolved against the bounds and compared with exact float equality. A shape with
      // relative corner sizes can therefore pass for one rectangle and fail for another.
      float cornerSize = shape.getTopLeftCornerSize().getCornerSize(bounds);
      if (shape.getTopRightCornerSize().getCornerSize(bounds) == cornerSize) {
         if (shape.getBottomLeftCornerSize().getCornerSize(bounds) == cornerSize) {
            if (shape.getBottomRightCornerSize().getCornerSize(bounds) == cornerSize) {
               hasEqualCornerSizes = true;
            }
         }
      }

      if (shape.getTopRightCorner() instanceof RoundedCornerTreatment) {
         if (shape.getTopLeftCorner() instanceof RoundedCornerTreatment) {
            if (shape.getBottomRightCorner() instanceof RoundedCornerTreatment) {
               if (shape.getBottomLeftCorner() instanceof RoundedCornerTreatment) {
                  hasRoundedCorners = true;
               }
            }
         }
      }

      return hasDefaultEdges && hasEqualCornerSizes && hasRoundedCorners;
   }

   // Maps a tint mode attribute value to a PorterDuff mode, keeping defaultMode for unknown values
   public static final Mode toPorterDuffMode(int value, Mode defaultMode) {
      // Values 3, 5, 9, 14, 15 and 16 map to SRC_OVER, SRC_IN, SRC_ATOP, MULTIPLY, SCREEN and ADD.
      // The -1 passed for an unset attribute matches no branch and returns the default.
      if (value != 3) {
         if (value != 5) {
            if (value != 9) {
               switch(value) {
               case 14:
                  defaultMode = Mode.MULTIPLY;
                  break;
               case 15:
                  defaultMode = Mode.SCREEN;
                  break;
               case 16:
                  defaultMode = Mode.ADD;
               }
            } else {
               defaultMode = Mode.SRC_ATOP;
            }
         } else {
            defaultMode = Mode.SRC_IN;
         }
      } else {
         defaultMode = Mode.SRC_OVER;
      }

      return defaultMode;
   }

   public static final ColorStateList nonNullColorStateList(ColorStateList list) {
      if (list != null) {
         return list;
      } else {
         // Null becomes a single-color list of 0, which is fully transparent in ARGB.
         list = ColorStateList.valueOf(0);
         Intrinsics.checkNotNullExpressionValue(list, "valueOf(...)");
         return list;
      }
   }

   public static final void disableWebSettingsAccess(WebSettings settings) {
      Intrinsics.checkNotNullParameter(settings, "<this>");
      // Disables file URL access, content provider access and saved passwords on these settings.
      settings.setAllowFileAccess(false);
      settings.setAllowContentAccess(false);
      settings.setSavePassword(false);
   }
}
