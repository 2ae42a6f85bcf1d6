#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# copied the AAR files into $TARGET/aar/main/ (compile+runtime scope) and $TARGET/aar/test/
# (test-only, e.g. androidx.test:monitor from Robolectric).
#  0. each AAR is unzipped next to itself; aapt2-only <id .../> tags are rewritten for aapt v1.
#  1. aapt (v1, Debian) compiles app res + every AAR's res -> R.java for the app and for
#     each library package, and a resource APK (with assets) for Robolectric.
#  2. AAR classes.jar (+ libs/*.jar) -> target/classes (main) / target/test-classes (test).
#  3. com/android/tools/test_config.properties for Robolectric (binary resources).
#  4. gcc builds the JNI library into target/native.
set -euo pipefail

: "${BASEDIR:?}" "${TARGET:?}" "${JDK_HOME:?}"
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
GEN="$TARGET/generated-sources/r"
APK="$TARGET/resources.ap_"
TEST_CONFIG_DIR="$TARGET/generated-test-resources/robolectric/com/android/tools"

command -v aapt >/dev/null || { echo "aapt missing: run .ci/run" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: run .ci/run" >&2; exit 1; }

# ---- 0. unzip the AARs that maven-dependency-plugin copied -----------------
for kind in main test; do
  for aar in "$TARGET"/aar/$kind/*.aar; do
    [ -f "$aar" ] || continue
    dir="${aar%.aar}"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    # aapt2-only syntax that aapt v1 rejects ("Found tag id where item is expected")
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -exec \
        sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    fi
  done
done

# ---- 1. resources ---------------------------------------------------------
# One aapt run over app res (first -S: it wins) + every AAR's res (overlays, hence
# --auto-add-overlay) gives one id space; --extra-packages writes the same R for each library.
res_args=(-S "$BASEDIR/src/main/res")
packages=()
for aar in "$TARGET"/aar/main/*/; do
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n1)
    if [ -n "$pkg" ]; then packages+=("$pkg"); fi
  fi
done
asset_args=()
if [ -d "$BASEDIR/src/main/assets" ]; then asset_args=(-A "$BASEDIR/src/main/assets"); fi

rm -rf "$GEN" && mkdir -p "$GEN"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  ${extra:+--extra-packages "$extra"} \
  -M "$MANIFEST" "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" -J "$GEN" -F "$APK"

# ---- 2. AAR classes -------------------------------------------------------
mkdir -p "$TARGET/classes" "$TARGET/test-classes"
for kind in main test; do
  if [ "$kind" = test ]; then dest="$TARGET/test-classes"; else dest="$TARGET/classes"; fi
  for jar in "$TARGET"/aar/$kind/*/classes.jar "$TARGET"/aar/$kind/*/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dest"; fi
  done
done

# ---- 3. Robolectric build-system config -------------------------------------
mkdir -p "$TEST_CONFIG_DIR"
pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n1)
cat > "$TEST_CONFIG_DIR/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$pkg
EOF

# ---- 4. JNI library -------------------------------------------------------
mkdir -p "$TARGET/native"
gcc -shared -fPIC -O2 -I"$JDK_HOME/include" -I"$JDK_HOME/include/linux" \
  -o "$TARGET/native/libnative-lib.so" "$BASEDIR"/stubs/c/*.c
