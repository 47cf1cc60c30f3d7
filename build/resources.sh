#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar (their classes into target/classes), compiles
# src/main/res and the AARs' resources with Debian's aapt into target/app.ap_, and generates the
# libraries' R classes. The app's own R.java is committed, so aapt's copy of it is dropped.
set -euo pipefail
T=$1
U=$T/aar-unpacked
rm -rf $U $T/generated-sources/r
mkdir -p $U $T/generated-sources/r $T/classes/com/android/tools
res=()
pkgs=()
for aar in $T/aar/*.aar; do
    d=$U/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -x "META-INF/*" -d $T/classes > /dev/null 2>&1; fi
    done
    if [ -d "$d/res" ]; then
        # aapt v1 reads <item type="id"/> but not aapt2's <id/>.
        find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$d/res")
    fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# AARs that only the tests use (Robolectric's androidx.test): their classes go to the tests.
mkdir -p $T/test-classes
for aar in $T/aar-test/*.aar; do
    if [ ! -f "$T/aar/$(basename "$aar")" ]; then
        unzip -p "$aar" classes.jar > $T/test.jar && unzip -qo $T/test.jar -x "META-INF/*" -d $T/test-classes > /dev/null 2>&1
    fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -0 '' \
    -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" -A src/main/assets \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $T/generated-sources/r -F $T/app.ap_
rm $T/generated-sources/r/com/welvenix/jiepaiqi/R.java
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.welvenix.jiepaiqi
PROPS
