#!/usr/bin/env bash
# Run by Maven (generate-sources).
# 1. unpacks each AAR that target/aar holds: classes.jar into target/classes, res/ beside it;
# 2. runs aapt: R classes into target/generated-sources/r, resources into target/resources.ap_;
# 3. writes the file that tells Robolectric where the manifest and resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
mkdir -p "$t/classes" "$t/aar-x" "$t/generated-sources/r"

res=() pkgs=(app.flow app.ui.banner)
for aar in "$t"/aar/*.aar; do
  [ -e "$aar" ] || continue
  d=$t/aar-x/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$t/classes"; fi
    if [ -d "$d/res" ]; then
      # aapt 1 reads Android 10's attributes, the older form of id items, and no format on android: attrs.
      { grep -rl --include='*.xml' -e 'android:lStar' -e '<id name=' -e 'format="[^"]*" name="android:' "$d/res" || true; } | while read -r f; do
        sed -i -e 's/ android:lStar="[^"]*"//g' -e '/name="android:lStar"/d' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
          -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' "$f"
      done
    fi
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done

aapt package -f -m --auto-add-overlay -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_"
# androidx.core reads ColorStateListItem_android_lStar, which the stripped lStar left out of R: add it,
# as android.R.attr.lStar (0x01010647 on the SDK the tests run), at the end of the styleable.
grep -rl 'int\[\] ColorStateListItem =' "$t/generated-sources/r" | xargs -r perl -0pi -e \
  's/(int\[\] ColorStateListItem = \{)([^}]*?)(\s*\};)/my ($a, $b, $c) = ($1, $2, $3); my $n = () = $b =~ m{0x}g; "$a$b, 0x01010647$c\n        public static final int ColorStateListItem_android_lStar = $n;"/e'

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=app.main
P
