#!/usr/bin/env bash
# Run by the pom in target/: unzips each AAR, puts its classes.jar on the class path (test-only AARs'
# classes in aar/test-classes, which surefire adds) and runs Debian's aapt over the app's and the
# AARs' resources, giving R for every package and the resource table (classes/app.ap_) for Robolectric.
set -e
base=$1
mkdir -p classes aar/test-classes generated-sources/r assets
for a in aar/main/*.aar; do
  d=aar/main/$(basename "$a" .aar); rm -rf "$d"; unzip -qo "$a" -d "$d"
  unzip -qo "$d/classes.jar" -d classes -x 'META-INF/*'
done
for a in aar/test/*.aar; do
  if [ ! -f "aar/main/$(basename "$a")" ]; then
    unzip -p "$a" classes.jar > aar/test.jar; unzip -qo aar/test.jar -d aar/test-classes -x 'META-INF/*'
  fi
done
res=''; pkgs='com.jalrodex.common'
for d in aar/main/*/; do
  [ -d "$d/res" ] && res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res \
  --extra-packages "$pkgs" -I /usr/share/android-framework-res/framework-res.apk \
  -J generated-sources/r -F classes/app.ap_
