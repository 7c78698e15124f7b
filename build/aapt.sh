#!/bin/sh
# Unpacks the AAR libraries, makes R and target/resources.ap_ with Debian's aapt (v1), and tells
# Robolectric where the resources are. Run by Maven in generate-sources (see pom.xml).
set -e
T=target
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/classes/com/android/tools
pkgs=""
res=""
for a in $T/aars/*.aar; do
  n=$(basename "$a" .aar)
  d=$T/aar/$n
  if [ ! -d "$d" ]; then
    unzip -q -o "$a" -d "$d"
    # aapt v1 rejects three forms that today's AARs use; rewrite the unpacked copies.
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec perl -pi -e \
        's#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g;
         s#(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:)#$1$2#g;
         s#(<attr\b[^>]*name="android:[^"]*")\s+format="[^"]*"#$1#g' {} +
      find "$d/res" -path '*/layout*' -name '*.xml' -exec perl -pi -e 's#"\@id/#"\@+id/#g' {} +
    fi
  fi
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes -x 'META-INF/*' >/dev/null 2>&1 || true
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes -x 'META-INF/*' >/dev/null 2>&1 || true; done
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # Their R is committed; the old support-compat's resources repeat androidx core's (ARouter needs only its classes).
  case "$p" in androidx.lifecycle.runtime|androidx.lifecycle.viewmodel.savedstate|android.support.compat) continue;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res="$res -S $d/res"
    pkgs="$pkgs:$p"
  elif [ -s "$d/R.txt" ]; then
    pkgs="$pkgs:$p"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "${pkgs#:}"
B=$(pwd)
cat > $T/classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$B/$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=com.android.tianjigu
EOF
