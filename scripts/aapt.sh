#!/usr/bin/env bash
# Packages src/main/res with Debian's aapt, pinning every resource to the id that
# src/main/java/com/belnevo/appnotice/R.java gives it,
# and points Robolectric at the result (target/test-classes/com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
fw=/usr/share/android-framework-res/framework-res.apk
man=src/main/AndroidManifest.xml
r=src/main/java/com/belnevo/appnotice/R.java
t=target/aapt
rm -rf "$t"; mkdir -p "$t/names" "$t/pinned/values" target/test-classes/com/android/tools
(cd target/monitor && jar xf monitor.aar classes.jar)
# 1. which resources are defined
aapt package -f -m -J "$t/names" -M "$man" -S src/main/res -I "$fw"
# 2. their ids from R.java, as public.xml
awk '
  FNR == 1 { f++ }
  /static final class/ { type = $0; sub(/.*class[ \t]+/, "", type); sub(/[ \t{].*/, "", type) }
  /static final int [A-Za-z0-9_]+ *= *0x/ { n = $0; sub(/.*int[ \t]+/, "", n); v = n; sub(/[ \t]*=.*/, "", n); sub(/.*=[ \t]*/, "", v); sub(/;.*/, "", v)
    if (f == 1) id[type "/" n] = v; else if ((type "/" n) in id) {
      if (type == "id") print "  <item type=\"id\" name=\"" n "\"/>"
      print "  <public type=\"" type "\" name=\"" n "\" id=\"" id[type "/" n] "\"/>" } }
' "$r" "$t"/names/com/belnevo/appnotice/R.java > "$t/body"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'; cat "$t/body"; echo '</resources>'; } > "$t/pinned/values/public.xml"
# 3. the package with pinned ids
aapt package -f -M "$man" -S "$t/pinned" -S src/main/res -A src/main/assets --auto-add-overlay -I "$fw" -F "$t/resources.ap_"
# 4. Robolectric's configuration
cat > target/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/$man
android_custom_package=com.belnevo.appnotice
P
