#!/usr/bin/env bash
# Explode the AARs copied by maven-dependency-plugin, put their classes on the
# class path (by unzipping into target/classes / target/test-classes), compile
# app + library resources with Debian's aapt into target/app.ap_ + R.java, and
# write Robolectric's com/android/tools/test_config.properties.
# Usage: aar-res.sh <basedir> <target dir> [android-all.jar] [extra R packages, colon-separated]
# With android-all.jar given, the android:attr/* newer than API 29 (android:lStar,
# android:windowSplashScreen*, ...) are declared, with their real IDs, in a small
# extra include package (target/aapt-fwext/fwext.apk), so no AAR resource is dropped.
set -euo pipefail
BASE=$(cd "$1" && pwd); T=$2; mkdir -p "$T"; T=$(cd "$T" && pwd); ANDROID_ALL=${3:-}; EXTRA_R=${4:-}
FRAMEWORK=${AAPT_FRAMEWORK:-/usr/share/android-framework-res/framework-res.apk}
INCLUDES=(-I "$FRAMEWORK")
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }
if [ -n "$ANDROID_ALL" ]; then
  X=$T/aapt-fwext; rm -rf "$X"; mkdir -p "$X/res/values"
  (cd "$X" && unzip -q -o "$ANDROID_ALL" 'android/R$attr.class')
  javap -constants -cp "$X" 'android.R$attr' | grep -oE 'int [A-Za-z_0-9]+ = [0-9-]+' \
    | awk '{printf "%s %08x\n",$2,$4}' | sort -k1,1 > "$X/attrs-new.txt"
  aapt dump resources "$FRAMEWORK" 2>/dev/null | grep -oE 'spec resource 0x0101[0-9a-f]{4} android:attr/[A-Za-z_0-9]+' \
    | sed 's|.*android:attr/||' | sort -u > "$X/attrs-old.txt"
  join -v1 "$X/attrs-new.txt" "$X/attrs-old.txt" > "$X/attrs-missing.txt"
  { echo '<resources>'; awk '{printf "<attr name=\"%s\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"/>\n",$1}' "$X/attrs-missing.txt"; echo '</resources>'; } > "$X/res/values/attrs.xml"
  { echo '<resources>'; awk '{printf "<public type=\"attr\" name=\"%s\" id=\"0x%s\"/>\n",$1,$2}' "$X/attrs-missing.txt"; echo '</resources>'; } > "$X/res/values/public.xml"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$X/AndroidManifest.xml"
  aapt package -f -x -M "$X/AndroidManifest.xml" -S "$X/res" -F "$X/fwext.apk" >/dev/null
  INCLUDES+=(-I "$X/fwext.apk")
  echo "aar-res: declared $(wc -l < "$X/attrs-missing.txt") android attrs newer than the aapt framework"
fi
# resource dirs qualified -vNN with NN > MAX_API are dropped (default: 29 without android-all, else keep all)
MAX_API=${AAPT_MAX_API:-$([ -n "$ANDROID_ALL" ] && echo 99 || echo 29)}

EXPL=$T/aar-exploded; rm -rf "$EXPL"; mkdir -p "$EXPL" "$T/classes" "$T/test-classes"
RES_ARGS=(); PKGS=()
for scope in main test; do
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  for aar in $(ls "$T/aar/$scope"/*.aar 2>/dev/null | sort); do
    n=$(basename "$aar" .aar); d=$EXPL/$n
    unzip -q -o "$aar" -d "$d"
    # classes: classes.jar + libs/*.jar, unzipped onto the class path directory
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$dest"
    done
    rm -f "$dest/META-INF/MANIFEST.MF" "$dest/module-info.class"
    [ $scope = test ] && continue
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # drop resource dirs for API levels newer than the aapt framework (e.g. values-v31)
      for r in "$d"/res/*; do
        api=$(basename "$r" | grep -oE -- '-v[0-9]+$' | tr -dc 0-9 || true)
        if [ -n "$api" ] && [ "$api" -gt "$MAX_API" ]; then rm -rf "$r"; echo "aar-res: dropped $n/res/$(basename "$r")"; fi
      done
      # aapt 1 fix-ups of AAR values: <id name=x/> -> <item type="id" name=x/>;
      # no format= on android:* attrs (aapt 1: "Attribute android:x has already been defined")
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
      # aapt 1 cannot resolve forward @id/ references (aapt2 can): make them @+id/
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
      RES_ARGS+=(-S "$d/res")
    fi
    # an R class for the AAR's package if it has resources or its classes use <package>.R
    pkg=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || \
       { [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" | grep -a "${pkg//.//}/R\\$" >/dev/null; }; then
      PKGS+=("$pkg")
    fi
  done
done
# remove duplicates (several AARs can share a package)
EXTRA=$(printf '%s\n' "${PKGS[@]}" ${EXTRA_R//:/ } | sort -u | paste -sd: -)

GEN=$T/generated-sources/r; rm -rf "$GEN"; mkdir -p "$GEN"
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  "${INCLUDES[@]}" \
  --extra-packages "$EXTRA" \
  -J "$GEN" -F "$T/app.ap_" \
  2> >(grep -vE 'ResourceType W|Package not found for resource #0101' >&2)

# Robolectric (binary resources mode) reads these 3 keys; assets are inside the .ap_ (aapt -A)
mkdir -p "$T/test-classes/com/android/tools"
APP_PKG=$(grep -oE 'package="[^"]+"' "$BASE/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/app.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=$APP_PKG
PROPS
echo "aar-res: $(ls "$T/aar/main" | wc -l) main AARs, $(ls "$T/aar/test" 2>/dev/null | wc -l) test AARs, R packages: $EXTRA"
