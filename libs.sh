#!/usr/bin/env bash
# Run by Maven in initialize: fetches the libraries of libs.txt, whose AARs Maven can't resolve or put on a
# class path, unpacks their classes into target/classes (test ones into target/test-classes), and makes
# R.java and the resource apk with aapt.
set -euo pipefail
cd "$(dirname "$0")"
t=target/libs
[ -f $t/app.apk ] && exit 0
rm -rf $t; mkdir -p $t/aar $t/r target/classes target/test-classes
items=$(while IFS=': ' read -r g a v p s; do
  echo "<artifactItem><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>$p</type><outputDirectory>$PWD/$t/${s:-main}</outputDirectory></artifactItem>"
done < libs.txt)
cat > $t/pom.xml <<POM
<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>libs</artifactId><version>1</version>
<build><plugins><plugin><artifactId>maven-dependency-plugin</artifactId><version>3.6.1</version>
<configuration><artifactItems>$items</artifactItems></configuration></plugin></plugins></build></project>
POM
mvn -q -f $t/pom.xml dependency:copy
res=() pkgs=()
for s in main test; do
  out=target/classes; [ $s = test ] && out=target/test-classes
  for f in $t/$s/*; do
    case $f in
      *.jar) unzip -qn "$f" -d $out ;;
      *.aar) d=$t/aar/$(basename "$f" .aar); unzip -qo "$f" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qn "$j" -d $out; done
        if [ $s = main ] && [ -d "$d/res" ]; then
          sed -i -E 's|<id name="([^"]*)"/>|<item type="id" name="\1"/>|g; s|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|g' "$d"/res/values*/*.xml
          res+=(-S "$d/res"); pkgs+=("$(sed -nE 's/.*package="([^"]*)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
        fi ;;
    esac
  done
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/r -F $t/app.apk
javac -nowarn -d target/classes $(find $t/r -name R.java)
