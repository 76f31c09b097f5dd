#!/usr/bin/env bash
# Compiles the app's resources with the AARs' resources through Debian's aapt (API 29 framework):
# unpacks the AARs, patches aapt2-only syntax that aapt1 rejects (and core's API 31 android:lStar,
# kept as a plain attribute so the R field keeps its name), writes R.java for the app and for
# each library package, the resource apk and Robolectric's test_config.properties.
# Usage: tools/aapt-res.sh BUILD_DIR
set -euo pipefail
B=$(realpath -m "${1:-target}")
ROOT=$(pwd)
APP_PKG=com.jaltatia.tpmifi
# Packages that import R under another name besides the app's own package.
EXTRA_PKGS="res app.resources resources"
mkdir -p "$B/aars" "$B/generated-sources/r" "$B/test-classes/com/android/tools"
S_ARGS=()
PKGS=()
for aar in "$B"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$B/aars/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && if command -v unzip >/dev/null; then unzip -qo "$aar"; else jar xf "$aar"; fi)
    if [ -d "$dir/res" ]; then
      find "$dir/res" -maxdepth 1 -type d -regex '.*-v[34][0-9].*' -exec rm -rf {} +
      find "$dir/res" -path '*/values*/*.xml' -exec sed -E -i \
        -e 's#<id name="([^"]*)"( )?/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
        -e 's#<attr name="android:lStar"/>#<attr format="float" name="android_lStar"/>#g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
      find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  fi
  [ -d "$dir/res" ] && S_ARGS+=(-S "$dir/res")
  if [ -f "$dir/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$p" ] && PKGS+=("$p")
  fi
done
A_ARGS=()
[ -d "$ROOT/src/main/assets" ] && A_ARGS=(-A "$ROOT/src/main/assets")
TMP=$(mktemp -d)
trap 'rm -rf "$TMP"' EXIT
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" "${S_ARGS[@]}" "${A_ARGS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$TMP" -F "$B/resources.ap_"
# One R.java without its javadoc, copied once per package (what --extra-packages would write).
perl -0pe 's#/\*.*?\*/##gs; s#\n\s*\n#\n#g' "$TMP/${APP_PKG//.//}/R.java" > "$TMP/R.stripped"
for p in "$APP_PKG" $EXTRA_PKGS "${PKGS[@]}"; do
  out="$B/generated-sources/r/${p//.//}/R.java"
  mkdir -p "$(dirname "$out")"
  sed "s/^package .*;/package $p;/" "$TMP/R.stripped" > "$TMP/R.$p"
  cmp -s "$TMP/R.$p" "$out" 2>/dev/null || cp "$TMP/R.$p" "$out"
done
cat > "$B/test-classes/com/android/tools/test_config.properties" <<CFG
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=$APP_PKG
CFG
