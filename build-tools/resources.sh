#!/bin/sh
# Makes R and the resource package with aapt from src/main/res and the AARs' resources, so that the
# AARs' own R classes (androidx.fragment.R, androidx.lifecycle.runtime.R, ...) exist at run time.
# Debian's aapt is older than the AARs: it is given their value files with <id> tags written as
# <item type="id">, <macro> dropped, no formats on android: attributes, and no android:lStar
# (newer than its framework-res), percent dimens as fractions, macros written out where they are used,
# forward @id references as @+id, and no resources for API 31 and later.
# usage: resources.sh AAR_DIR MANIFEST RES FRAMEWORK_RES R_DIR APK
set -e
aars=$1; manifest=$2; res=$3; framework=$4; rdir=$5; apk=$6
work=$aars/res-merge
rm -rf "$work"; mkdir -p "$work" "$rdir"
packages=""; dirs=""
for a in "$aars"/*.aar; do
  d=$(basename "$a" .aar)

  mkdir -p "$work/$d"
  (cd "$work/$d" && unzip -q -o "$a" 'res/*' AndroidManifest.xml 2>/dev/null || true)
  [ -d "$work/$d/res" ] || continue
  rm -rf "$work/$d"/res/*-v3[1-9]*
  for f in "$work/$d"/res/values*/values*.xml; do
    [ -f "$f" ] || continue
    sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)"></id>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g; /<attr name="android:lStar"\/>/d; s#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' "$f"
  done
  # macros are written out where they are used; forward @id references become @+id
  perl -0 -e 'my %m; for my $f (glob("$ARGV[0]/res/values*/values*.xml")) { local $/; open my $h, "<", $f; my $t = <$h>; $m{$1} = $2 while $t =~ m#<macro name="([^"]+)">(.*?)</macro>#gs; }
    for my $f (glob("$ARGV[0]/res/*/*.xml")) { local $/; open my $h, "<", $f; my $t = <$h>; close $h; my $o = $t;
      $t =~ s#<macro[^>]*>.*?</macro>##gs; $t =~ s#\@macro/([\w.]+)#$m{$1} // "\@macro/$1"#ge; $t =~ s#"\@id/#"\@+id/#g;
      if ($t ne $o) { open $h, ">", $f; print $h $t; } }' "$work/$d"
  p=$(grep -oE 'package="[^"]+"' "$work/$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  packages="$packages${packages:+:}$p"
  dirs="$dirs -S $work/$d/res"
done
# the assets (src/main/assets, beside res) go into the package too
assets=$(dirname "$res")/assets
aapt package -f -m --auto-add-overlay --extra-packages "$packages" -J "$rdir" -M "$manifest" -S "$res" $dirs \
  -A "$assets" -I "$framework" -F "$apk"
