#!/usr/bin/env python3
"""fit-leave-out.py [BUILD_DIR]: grows leave-out.txt until `mvn test-compile` passes.
Builds the sources less the list; every file with a compile error (Kotlin, then javac; main, then tests) goes on the
list as its own line, and it builds again, until the build passes. Run it from the project root;
to let a part back in, delete its lines first."""
import re, subprocess, sys, os
bd = sys.argv[1] if len(sys.argv) > 1 else 'target'
lst = 'leave-out.txt'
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
