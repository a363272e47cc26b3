// Registers ARouter's generated route classes the way its Gradle auto-register plugin does on
// Android builds: LogisticsCenter.loadRouterMap() calls register(name) for each Root, Providers and
// Interceptors class in com.alibaba.android.arouter.routes (ARouter's own dex scan finds none here).
// Single-file program: java -cp asm.jar build/ArouterRegister.java ARouter-api-classes.jar CLASSES_DIR
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;

public class ArouterRegister {
    static final String CENTER = "com/alibaba/android/arouter/core/LogisticsCenter";

    public static void main(String[] args) throws IOException {
        // args[0] is the ARouter api jar, read only; args[1] is the classes directory, where the
        // route classes are found and the patched class is written.
        Path classes = Path.of(args[1]);
        List<String> names = new ArrayList<>();
        try (DirectoryStream<Path> dir = Files.newDirectoryStream(classes.resolve("com/alibaba/android/arouter/routes"))) {
            for (Path p : dir) {
                String n = p.getFileName().toString();
                // Only top-level Root, Providers and Interceptors classes match; the suffix after
                // the second "$$" must be word characters.
                if (n.matches("ARouter\\$\\$(Root|Providers|Interceptors)\\$\\$\\w+\\.class")) {
                    // Removes the six characters of ".class" and adds the package, e.g.
                    // ARouter$$Root$$app.class becomes
                    // com.alibaba.android.arouter.routes.ARouter$$Root$$app.
                    names.add("com.alibaba.android.arouter.routes." + n.substring(0, n.length() - 6));
                }
            }
        }
        // Sorting fixes the order of the register calls whatever order the directory listing
        // returns.
        Collections.sort(names);
        byte[] original;
        try (ZipFile jar = new ZipFile(args[0])) {
            original = jar.getInputStream(jar.getEntry(CENTER + ".class")).readAllBytes();
        }
        // COMPUTE_MAXS recomputes the max stack for the injected calls; the inserted code has no
        // branches, so the frames as read stay valid.
        ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        new ClassReader(original).accept(new ClassVisitor(Opcodes.ASM9, cw) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] ex) {
                MethodVisitor mv = super.visitMethod(access, name, desc, sig, ex);
                // Every other method is copied unchanged.
                if (!name.equals("loadRouterMap")) return mv;
                return new MethodVisitor(Opcodes.ASM9, mv) {
                    @Override
                    public void visitInsn(int opcode) {
                        // The calls go before each void RETURN, so every exit of loadRouterMap
                        // registers the full list.
                        if (opcode == Opcodes.RETURN) {
                            for (String n : names) {
                                super.visitLdcInsn(n);
                                super.visitMethodInsn(Opcodes.INVOKESTATIC, CENTER, "register", "(Ljava/lang/String;)V", false);
                            }
                        }
                        // The original instruction is still emitted after the injected calls.
                        super.visitInsn(opcode);
                    }
                };
            }
        }, 0);
        // Only the copy in the classes directory is overwritten; the jar is left as it was.
        Files.write(classes.resolve(CENTER + ".class"), cw.toByteArray());
        System.out.println("[arouter] routes registered: " + names);
    }
}
