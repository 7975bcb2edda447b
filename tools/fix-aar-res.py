#!/usr/bin/env python3
"""Rewrites the three aapt2-only forms in unpacked AAR res/ folders so that Debian's aapt (aapt1) links them:
<id name="x"/> in values, format= on android: attrs inside declare-styleable, forward "@id/x" references in layouts."""
import pathlib
import re
import sys

for path in pathlib.Path(sys.argv[1]).glob("*/res/**/*.xml"):
    text = path.read_text(encoding="utf-8")
    new = text
    if path.parent.name.startswith("values"):
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', new)
        new = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', new)
    elif path.parent.name.startswith("layout"):
        new = new.replace('"@id/', '"@+id/')
    if new != text:
        path.write_text(new, encoding="utf-8")
