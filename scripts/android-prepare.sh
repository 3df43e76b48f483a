#!/usr/bin/env bash
# Prepares the Android side of the Maven build (no Android SDK, no Gradle):
# unpacks the AARs that Maven resolved, puts their classes on the class path (target/classes),
# runs Debian's aapt over the app's and the AARs' resources to make R and the resources apk that
# Robolectric reads, and writes Robolectric's test_config.properties.
# Argument 1: the app's extra R packages, ':'-separated.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target/android
APP_PKGS="${1:-}"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aars" target/classes target/test-classes/com/android/tools target/generated-sources/r

stamp_src=$( { cat "$T/main-aars.txt" "$T/test-aars.txt"; find src/main/res src/main/assets src/main/AndroidManifest.xml scripts -type f -exec md5sum {} + 2>/dev/null | sort || true; } | md5sum | cut -d' ' -f1)
if [ -f "$T/stamp" ] && [ "$(cat "$T/stamp")" = "$stamp_src" ] && [ -f "$T/resources.ap_" ] && [ -d target/classes/androidx ]; then
  exit 0
fi

# Every @id/x that a library's resources name gets a values entry (aapt v1 wants forward ids defined).
sanitize_res() {
  local res="$1"
  [ -d "$res" ] || return 0
  find "$res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
    s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    s{(<attr\s[^>]*name="android:[^"]+")\s+format="[^"]*"}{$1}g;
    s{(<attr\s)format="[^"]*"\s+(name="android:[^"]+")}{$1$2}g;'
  local ids
  ids=$(grep -rhoE '@\+?id/[A-Za-z0-9_]+' "$res" 2>/dev/null | sed -E 's/@\+?id\///' | sort -u || true)
  if [ -n "$ids" ]; then
    mkdir -p "$res/values"
    { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>';
      for i in $ids; do echo "  <item type=\"id\" name=\"$i\"/>"; done; echo '</resources>'; } > "$res/values/aapt1-ids.xml"
  fi
}

res_args=(-S src/main/res)
asset_args=()
[ -d src/main/assets ] && asset_args+=(-A src/main/assets)
extra="$APP_PKGS"
IFS=':' read -r -a aars < "$T/main-aars.txt" || true
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$T/aars/$name"
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/*' 2>/dev/null || true
  if [ -d "$dir/libs" ]; then
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d target/classes -x 'META-INF/*' 2>/dev/null || true; done
  fi
  # The pre-AndroidX support library (Fresco 1.x needs its classes) defines the same attributes as
  # androidx.core: it brings its classes only.
  case "$name" in support-*) rm -rf "$dir/res" "$dir/R.txt" ;; esac
  if [ -d "$dir/res" ]; then
    sanitize_res "$dir/res"
    res_args+=(-S "$dir/res")
  fi
  [ -d "$dir/assets" ] && asset_args+=(-A "$dir/assets")
  if [ -s "$dir/R.txt" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | sed 's/package="\(.*\)"/\1/')
    [ -n "$pkg" ] && extra="$extra:$pkg"
  fi
done
extra=$(echo "$extra" | tr ':' '\n' | grep -v '^$' | sort -u | paste -sd: -)

# Test-only AARs (androidx.test monitor, which Robolectric calls): their classes go on the test class path.
IFS=':' read -r -a test_aars < "$T/test-aars.txt" || true
for aar in "${test_aars[@]}"; do
  [ -n "$aar" ] || continue
  unzip -qo -p "$aar" classes.jar > "$T/test-classes.jar" && unzip -qo "$T/test-classes.jar" -d target/test-classes -x 'META-INF/*' 2>/dev/null || true
done

rm -rf target/generated-sources/r; mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK" -J target/generated-sources/r --extra-packages "$extra" \
  -F "$T/resources.ap_"

# R changes only with the resources: compile it here, once, onto the class path.
find target/generated-sources/r -name R.java > "$T/r-sources.txt"
javac -nowarn -encoding UTF-8 --release 17 -d target/classes @"$T/r-sources.txt"

root=$(pwd)
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$T/resources.ap_
android_custom_package=com.welvarel.controller
PROPS
echo "$stamp_src" > "$T/stamp"
