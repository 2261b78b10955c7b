#!/usr/bin/env python3
"""select-sources.py SRC[:SRC2...] DST LIST: mirror the SRC folders into DST, less the paths that LIST names.
LIST (leave-out.txt): one path a line, relative to its SRC (a package path); a line ending in / names a folder;
'#' starts a comment. Files in DST that are no longer selected are removed."""
import os, shutil, sys
src, dst, lst = sys.argv[1:4]
out = [l.split('#')[0].strip() for l in open(lst)] if os.path.exists(lst) else []
out = [l for l in out if l]
dirs = tuple(l for l in out if l.endswith('/')); files = set(l for l in out if not l.endswith('/'))
keep = set()
for base in src.split(':'):
  for root, _, names in os.walk(base):
    for n in names:
        rel = os.path.relpath(os.path.join(root, n), base)
        if rel in files or rel.startswith(dirs):
            continue
        keep.add(rel)
        s, d = os.path.join(base, rel), os.path.join(dst, rel)
        if not os.path.exists(d) or os.path.getmtime(d) != os.path.getmtime(s) or os.path.getsize(d) != os.path.getsize(s):
            os.makedirs(os.path.dirname(d), exist_ok=True)
            shutil.copy2(s, d)
for root, _, names in os.walk(dst):
    for n in names:
        rel = os.path.relpath(os.path.join(root, n), dst)
        if rel not in keep:
            os.remove(os.path.join(root, n))
print('select-sources: %d files build, %d lines on %s' % (len(keep), len(out), os.path.basename(lst)))
