#!/bin/sh
# Builds R and the resource table with Debian's aapt from src/main/res and the AARs' res;
# unpacks the AARs' classes; tells Robolectric where the resources are. Run by Maven (pom.xml).
set -e
T=target
mkdir -p $T/aar $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
for f in $T/aars/*.aar; do
  n=$(basename "$f" .aar)
  [ -d $T/aar/$n ] || unzip -qo "$f" -d $T/aar/$n
done
RES=''
PKGS=''
for d in $T/aar/*; do
  [ -d $d/res ] && RES="$RES -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  [ -n "$p" ] && PKGS="$PKGS:$p"
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes -x 'META-INF/*'
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res $RES -I /usr/share/android-framework-res/framework-res.apk \
  -F $T/resources.ap_ --extra-packages ${PKGS#:}
B=$(pwd)
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.lorsavel.buyown\n' \
  $B/$T/resources.ap_ $B/src/main/AndroidManifest.xml > $T/test-classes/com/android/tools/test_config.properties
