#!/usr/bin/env bash
# Builds the app and runs its Robolectric tests on a clean checkout: installs Debian's aapt and
# android-framework-res (and Maven) when missing, then runs `mvn test` with any extra arguments.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ] || ! command -v mvn >/dev/null; then
    apt-get update -qq
    apt-get install -y -qq aapt android-framework-res maven >/dev/null
fi
mvn -B test "$@"
