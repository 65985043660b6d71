#!/usr/bin/env bash
# Run by Maven in generate-sources (BUILD-NOTES.md): unpacks the AARs' classes, compiles the app's
# and the libraries' resources with Debian's aapt v1 into the apk Robolectric reads, and generates
# the libraries' R classes. The committed R.java and androidx/cardview/R.java are the ones compiled.
set -euo pipefail
t=target
out=$t/aar
rm -rf "$out" "$t/generated-sources/r"
mkdir -p "$out/ids/values" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
main=$(tr ':' ' ' < "$t/aars-main.txt")
res=() pkgs=()
for aar in $(tr ':' ' ' < "$t/aars-test.txt"); do
  d=$out/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  dest=$t/test-classes
  [[ " $main " == *" $aar "* ]] && dest=$t/classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$dest"; done
  rm -f "$dest/module-info.class" "$dest/META-INF/MANIFEST.MF"
  [ "$dest" = "$t/classes" ] && [ -d "$d/res" ] || continue
  # aapt v1 knows the API 29 framework: drop API 30+ folders and mend what it can't read.
  find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's/<id name=/<item type="id" name=/g' \
    -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g; s/<attr format="[^"]*" (name="android:)/<attr \1/g' \
    -e 's/<attr name="android:lStar"( format="[^"]*")?\/>/<attr format="float" name="android_lStar"\/>/g' \
    -e 's/<dimen name="([^"]*)">([0-9.]+%)<\/dimen>/<item type="dimen" format="fraction" name="\1">\2<\/item>/g' {} +
  res+=(-S "$d/res")
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
  [ -s "$d/R.txt" ] && [ "$pkg" != androidx.cardview ] && pkgs+=("$pkg")
done
# aapt v1 rejects @id/x before @+id/x: every @+id is declared first, in a folder passed last.
{
  echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' src/main/res "$out"/*/res 2>/dev/null | sort -u | sed -E 's|@\+id/(.*)|<item type="id" name="\1"/>|'
  echo '</resources>'
} > "$out/ids/values/ids.xml"
aapt package -f -m -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" -S "$out/ids" --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$t/generated-sources/r" -F "$t/resources.ap_"
rm "$t/generated-sources/r/com/example/appsalon/R.java"
