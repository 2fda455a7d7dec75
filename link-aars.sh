#!/bin/bash
# Build step: puts the copied AARs' classes and R classes in target/classes, their res in target/app.apk.
set -e
cd target
rm -rf aar-x gen && mkdir aar-x gen
for a in dependency/*.aar; do
  d=aar-x/$(basename $a .aar)
  unzip -qo $a -d $d; unzip -qo $d/classes.jar -d classes
  [ -s $d/R.txt ] && pkgs+=:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
done
# Debian's aapt rejects <id name="..."/>.
sed -i 's/<id name=/<item type="id" name=/' aar-x/*/res/values*/*.xml
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $(printf ' -S %s' aar-x/*/res) \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${pkgs#:} -J gen -F app.apk
rm gen/com/pelvotec/hfgateway/R.java
javac -nowarn -d classes $(find gen -name R.java)
