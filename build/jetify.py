#!/usr/bin/env python3
"""Jetifies ARouter for AndroidX, as an Android build with Jetifier on does: in each class file
given, the names of the support-library classes ARouter uses (in internal, descriptor and dotted
form) become their AndroidX names. Only the class files' constant pools change.
usage: jetify.py CLASS_FILE...   (rewrites the files in place)"""
import struct
import sys

NAMES = [('android/support/v4/app/ActivityCompat', 'androidx/core/app/ActivityCompat'),
         ('android/support/v4/app/ActivityOptionsCompat', 'androidx/core/app/ActivityOptionsCompat'),
         ('android/support/v4/app/Fragment', 'androidx/fragment/app/Fragment'),
         ('android/support/annotation/', 'androidx/annotation/')]
OLD = [a.encode() for a, _ in NAMES] + [a.replace('/', '.').encode() for a, _ in NAMES]
NEW = [b.encode() for _, b in NAMES] + [b.replace('/', '.').encode() for _, b in NAMES]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2,
         17: 4, 18: 4, 19: 2, 20: 2}


def jetify(data):
    count = struct.unpack('>H', data[8:10])[0]
    out = bytearray(data[:10])
    pos, index = 10, 1
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length]
            for old, new in zip(OLD, NEW):
                text = text.replace(old, new)
            out += bytes([1]) + struct.pack('>H', len(text)) + text
            pos += 3 + length
        else:
            out += data[pos:pos + 1 + SIZES[tag]]
            pos += 1 + SIZES[tag]
        index += 2 if tag in (5, 6) else 1
    return bytes(out + data[pos:])


for path in sys.argv[1:]:
    with open(path, 'rb') as f:
        original = f.read()
    with open(path, 'wb') as f:
        f.write(jetify(original))
