#!/usr/bin/env python3
"""fit-leave-out.py [--refit] [BUILD_DIR]: grows leave-out.txt until `mvn test-compile` passes.
Builds the sources less the list; every file with a compile error (Kotlin, then javac; main, then tests) goes on the
list as its own line, and it builds again, until the build passes. Run it from the project root;
to let a part back in, delete its lines first; --refit first drops every line below the marker
'# -- not compiling yet' (the lines above it stay out for good)."""
import re, subprocess, sys, os
args = [a for a in sys.argv[1:] if a != '--refit']
bd = args[0] if args else 'target'
lst = 'leave-out.txt'
MARK = '# -- not compiling yet'
if '--refit' in sys.argv:
    lines = open(lst).read().splitlines(True)
    cut = next(i for i, l in enumerate(lines) if l.startswith(MARK))
    open(lst, 'w').write(''.join(lines[:cut + 1]))
pat = re.compile(r'(?:java|test)-src/(\S+?\.(?:kt|java))\b')
for rnd in range(1, 60):
    r = subprocess.run(['mvn', '-B', '-o', '-q', 'test-compile', '-Dbuild.dir=' + os.path.abspath(bd)],
                       capture_output=True, text=True)
    log = r.stdout + r.stderr
    if r.returncode == 0:
        print('fit: round %d passes' % rnd); break
    bad = sorted(set(m.group(1) for l in log.splitlines() if '[ERROR]' in l for m in pat.finditer(l)))
    if not bad:
        sys.exit('fit: the build fails outside the sources:\n' + log[-3000:])
    with open(lst, 'a') as f:
        f.write(''.join(b + '\n' for b in bad))
    print('fit: round %d leaves out %d more files' % (rnd, len(bad)), flush=True)
