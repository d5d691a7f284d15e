#!/usr/bin/env bash
# Android build steps that Maven cannot do by itself. Run by exec-maven-plugin in generate-sources,
# after maven-dependency-plugin has copied every AAR (transitives too) into target/aars/{main,test}/.
#  1. AAR classes.jar (+ libs/*.jar) -> target/classes (main AARs) / target/test-classes (test-only AARs)
#  2. aapt: R.java for the app + one R per AAR package (same ids), and the binary resource apk
#  3. com/android/tools/test_config.properties for Robolectric (binary resources mode)
#  4. gcc: JNI library target/native/libkeys.so
set -euo pipefail
: "${BASEDIR:?}" "${BUILD_DIR:?}" "${JAVA_HOME_FOR_JNI:?}" "${APP_PACKAGE:?}"
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MAIN_AARS=$BUILD_DIR/aars/main
TEST_AARS=$BUILD_DIR/aars/test
CLASSES=$BUILD_DIR/classes
TEST_CLASSES=$BUILD_DIR/test-classes
GEN=$BUILD_DIR/generated-sources/r
OUT=$BUILD_DIR/android
NATIVE=$BUILD_DIR/native
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }
mkdir -p "$CLASSES" "$TEST_CLASSES" "$GEN" "$OUT" "$NATIVE" "$TEST_CLASSES/com/android/tools"

# 0. unzip each copied AAR into a directory of its own (maven-dependency-plugin has no 'aar' unarchiver)
unpack_aars() { # $1 = dir with *.aar
  local a
  shopt -s nullglob
  for a in "$1"/*.aar; do
    rm -rf "${a%.aar}" && mkdir -p "${a%.aar}"
    unzip -qo "$a" -d "${a%.aar}" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' 2>/dev/null || [ $? -eq 11 ]
    # aapt (v1) rejects a format on a reference to a framework attr inside declare-styleable
    # ("Attribute "android:alpha" has already been defined"); aapt2 accepts it. Drop the format.
    if [ -d "${a%.aar}/res" ]; then
      find "${a%.aar}/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    fi
  done
  shopt -u nullglob
}
unpack_aars "$MAIN_AARS"
if [ -d "$TEST_AARS" ]; then
  # target/aars/test holds every AAR of the test class path; keep only those not already in main
  for a in "$TEST_AARS"/*.aar; do [ -e "$MAIN_AARS/${a##*/}" ] && rm -f "$a"; done
  unpack_aars "$TEST_AARS"
fi

# 1. classes
extract_jars() { # $1 = dir of unpacked AARs, $2 = destination class dir
  local d j
  shopt -s nullglob
  for d in "$1"/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
      unzip -qo "$j" -d "$2"
    done
  done
  rm -f "$2/META-INF/MANIFEST.MF"   # a library's jar manifest means nothing in a class folder
  shopt -u nullglob
}
extract_jars "$MAIN_AARS" "$CLASSES"
[ -d "$TEST_AARS" ] && extract_jars "$TEST_AARS" "$TEST_CLASSES"

# 2. resources: app res first (wins), then each AAR's res as overlay
res_args=(-S "$BASEDIR/src/main/res")
pkgs=()
for d in "$MAIN_AARS"/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "${d}res"); fi
  # a library needs its own R class when its R.txt lists anything
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && [ "$p" != "$APP_PACKAGE" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
rm -rf "$GEN" && mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" \
  -J "$GEN" \
  --extra-packages "$extra" \
  -F "$OUT/resources.ap_"
echo "android-build: aapt generated R for $APP_PACKAGE + ${#pkgs[@]} library packages, $OUT/resources.ap_"

# 3. Robolectric "build system API" config (read by RobolectricTestRunner from the test class path)
cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS

# 4. JNI library
gcc -shared -fPIC -O2 -Wall \
  -I "$JAVA_HOME_FOR_JNI/include" -I "$JAVA_HOME_FOR_JNI/include/linux" \
  -o "$NATIVE/libkeys.so" "$BASEDIR/stubs/keys/keys.c"
echo "android-build: built $NATIVE/libkeys.so"
