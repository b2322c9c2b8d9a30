#!/bin/bash
# Android part of the build, run by Maven in generate-sources:
# unpacks the AARs (classes.jar onto the class path, res/ to aapt) and the
# PullToRefresh apklib (src compiled with the app, res to aapt), packages the
# resources with Debian's aapt, writes Robolectric's test_config.properties and
# builds the JNI library wwEncrypt with the host's gcc.
set -e
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/apklib $T/generated-sources/r
mkdir -p $T/aar $T/apklib $T/classes $T/generated-sources/r $T/native $T/test-classes/com/android/tools

res=()
pkgs=()
for f in $T/libs/*.aar; do
    d=$T/aar/$(basename "$f" .aar)
    unzip -q -o "$f" -d "$d"
    if [ -f "$d/classes.jar" ]; then
        unzip -q -o "$d/classes.jar" -d $T/classes -x 'META-INF/*' >/dev/null || [ $? -eq 11 ]
    fi
    if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f)" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
for f in $T/libs/*.apklib; do
    unzip -q -o "$f" -d $T/apklib
    res+=(-S $T/apklib/res)
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/apklib/AndroidManifest.xml | head -1)")
done

[ -d src/main/assets ] && res+=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I $FRAMEWORK -m -F $T/resources.ap_ -J $T/generated-sources/r --extra-packages "$extra"
# the app keeps its committed R
rm -f $T/generated-sources/r/com/calsania/droid/R.java

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.calsania.droid
PROPS

JAVA_HOME=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(which javac)")")")}
gcc -shared -fPIC -O2 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o $T/native/libwwEncrypt.so src/main/jni/wwEncrypt.c -lcrypto
