#!/usr/bin/env bash
# Starts the app under Robolectric against the device stand-in (see README): prints each screen
# and draws the home page into target/home.png. Options: -Ddevice.password=... -Ddevice.encrypted=true
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi
mvn -q -B test -Dtest=StartAppRun -Dsurefire.failIfNoSpecifiedTests=false "$@"
