#!/usr/bin/env bash
# Builds the app (aapt resources, Kotlin, Java) and runs its Robolectric tests.
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi
rm -rf target/surefire-reports
status=0
mvn -q -B test "$@" || status=$?
cat target/surefire-reports/*.txt 2>/dev/null | grep -E 'Tests run:' || true
exit $status
