#!/usr/bin/env bash
# Build step run by Maven: unpacks the library AARs and the viewpagerindicator apklib copied into
# target/libs, puts their classes beside the app's, and runs Debian's aapt over the app's and the
# libraries' res/: R.java for every package that the code imports R from, and the resource package
# that Robolectric loads.
set -euo pipefail
libs=$1 gen=$2 target=$3 framework=$4
cd "$(dirname "$0")"
ex=$libs/exploded
mkdir -p "$ex" "$gen" "$target/classes" "$target/test-classes" "$target/viewpagerindicator-src/com/viewpagerindicator"
res=() pkgs=in.nortavan.aditya
for f in "$libs"/*.aar "$libs"/*.apklib; do
  name=$(basename "$f"); name=${name%.*}; d=$ex/$name
  [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$f" -d "$d"; }
  case $name in
    androidx.test.*) [ -f "$d/classes.jar" ] && unzip -qn "$d/classes.jar" -d "$target/test-classes"; continue ;;
  esac
  [ -f "$d/classes.jar" ] && unzip -qn "$d/classes.jar" -d "$target/classes"
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f | head -1)" ]; then
    res+=(-S "$d/res")
    pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  fi
done
# Of the apklib's sources, CirclePageIndicator and the interface it implements.
cp "$ex"/com.viewpagerindicator.library-2.4.1/src/com/viewpagerindicator/{CirclePageIndicator,PageIndicator}.java \
  "$target/viewpagerindicator-src/com/viewpagerindicator/"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$framework" -J "$gen" -F "$target/resources.ap_" --extra-packages "$pkgs"
