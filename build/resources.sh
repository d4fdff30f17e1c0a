#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class path
# folders and makes R and the compiled resources (target/aapt/resources.ap_) with Debian's aapt.
set -euo pipefail
t=target
rm -rf $t/aar $t/generated-sources/aapt
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/aapt $t/aapt
res=()
packages=(com.module)
for aar in $t/aars/*.aar; do
  dir=$t/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes
  done
  if [ -d "$dir/res" ]; then
    # aapt v1 takes neither the short <id name="x"/> nor a format on android: attributes.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    res+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in $t/test-aars/*.aar; do
  dir=$t/aar/test-$(basename "$aar" .aar)
  unzip -qo "$aar" classes.jar -d "$dir"
  unzip -qo "$dir/classes.jar" -d $t/test-classes
done
# The app's package "fonts" makes a folder fonts/ in target/classes, which hides the fonts of
# Robolectric's native runtime from it; test-classes come first on the test class path.
unzip -qn $t/test-aars/nativeruntime-dist-compat-*.jar 'fonts/*' -d $t/test-classes
aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 24 \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" -A src/main/assets \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J $t/generated-sources/aapt --output-text-symbols $t/aapt -F $t/aapt/resources.ap_
