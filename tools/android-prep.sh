#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources). Produces:
#   - the AndroidX/Compose/coil3/coroutines classes (tools/android-deps.txt) and the test AARs'
#     classes on the class path (target/classes, target/test-classes)
#   - R.java for every library package (target/generated-sources/aapt) and target/app.ap_, the
#     binary resources and manifest that Robolectric loads
#   - target/classes/libccpl.so, the Swift half stand-in (stubs/native)
# Usage: android-prep.sh <basedir> <build dir> <framework-res.apk>
set -euo pipefail
BASE=$1 T=$2 FW=$3
AARS=$T/aars GEN=$T/generated-sources/aapt EXT=$T/android-ext STAMP=$T/android-prep.stamp

jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$T/classes"
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" "$BASE"/stubs/native/*.c -o "$T/classes/libccpl.so"

if [ -f "$STAMP" ] && [ -f "$T/app.ap_" ] && [ -z "$(find "$BASE/src/main/res" "$BASE/src/main/AndroidManifest.xml" "$BASE/tools" -newer "$STAMP" -print -quit)" ]; then
  echo "android-prep: up to date"; exit 0
fi

# 1. the library set, flat: their own POMs don't resolve together
mkdir -p "$T/deps"
{ echo '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>deps</artifactId><version>1</version>'
  echo '<build><plugins><plugin><artifactId>maven-dependency-plugin</artifactId><version>3.8.1</version><configuration><artifactItems>'
  awk -F: 'NF==4{printf "<artifactItem><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>%s</type></artifactItem>\n",$1,$2,$3,$4}' "$BASE/tools/android-deps.txt"
  echo "</artifactItems><outputDirectory>$T/aar-files/main</outputDirectory></configuration></plugin></plugins></build></project>"
} > "$T/deps/pom.xml"
mvn -q -B -f "$T/deps/pom.xml" dependency:copy

rm -rf "$AARS" "$GEN" "$EXT"
mkdir -p "$AARS/main" "$AARS/test" "$GEN" "$T/test-classes" "$EXT/res/values"

# 2. Maven leaves AAR classes off the class path: unpack classes.jar (+ libs/*.jar), and the jars
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for f in "$T/aar-files/$scope"/*.aar; do
    [ -f "$f" ] || continue
    d=$AARS/$scope/$(basename "$f" .aar)
    unzip -q -o "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$out"; fi
    done
  done
  for j in "$T/aar-files/$scope"/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -x 'META-INF/versions/*' -d "$out"; fi
  done
  rm -f "$out/META-INF/MANIFEST.MF"
done

# 3. aapt (v1) doesn't know AAPT2's <id name="x"/> shorthand
find "$AARS/main" -path '*/res/values*' -name '*.xml' -exec \
  sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +

# 4. framework-res.apk is API 29; androidx.core uses android:lStar (API 31): declare it, with its
#    public id, in a tiny extra 'android' package given as a 2nd -I
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android" />' > "$EXT/AndroidManifest.xml"
echo '<resources><attr name="lStar" format="float" /><public type="attr" name="lStar" id="0x01010647" /></resources>' > "$EXT/res/values/attrs.xml"
aapt package -f -x -M "$EXT/AndroidManifest.xml" -S "$EXT/res" -F "$EXT/android-ext.apk"

# 5. one aapt run: app res first (wins), then every AAR's res as overlay
RES_ARGS=()
for d in "$AARS"/main/*/res; do RES_ARGS+=(-S "$d"); done
PKGS=$(for d in "$AARS"/main/*; do
  [ -s "$d/R.txt" ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1
done | sort -u | paste -sd: -)
aapt package -f -m -J "$GEN" -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" --auto-add-overlay --extra-packages "$PKGS" \
  -I "$FW" -I "$EXT/android-ext.apk" -F "$T/app.ap_" 2> >(grep -v 'entry index(1607)\|entry count inconsistent' >&2)

# 6. the app's own R is hand-written (ids pinned by res/values/public.xml): drop aapt's
rm -rf "$GEN/ccpl"
touch "$STAMP"
