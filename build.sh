#!/bin/bash
# One command from a clean checkout: installs Debian's aapt, framework-res and unzip if missing, then
# builds and tests everything (mvn verify). Extra arguments go to mvn (e.g. ./build.sh -q).
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  SUDO=; [ "$(id -u)" -eq 0 ] || SUDO=sudo
  $SUDO apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
# C2 JIT back on (a machine's MAVEN_OPTS may carry -XX:TieredStopAtLevel=1, ~30% slower kotlinc)
export MAVEN_OPTS="${MAVEN_OPTS:-} -XX:TieredStopAtLevel=4 -Xmx4g"
exec mvn -B verify "$@"
