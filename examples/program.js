// Loads the stand-in's sample program into CPU0, evaluates expressions over one of its symbols,
// a register and a memory read before and after the program runs, and terminates.
importPackage(Packages.com.ti.ccstudio.scripting.environment);

var env = ScriptingEnvironment.instance();
var server = env.getServer("DebugServer.1");
server.setConfig("stubs/targets/board.ccxml");
var session = server.openSession(".*CPU0");
var expression = session.expression;

expression.evaluate('GEL_Load("stubs/programs/sample.prog")');
print("PC = 0x" + expression.evaluate("PC").toString(16) + ", main = 0x" + expression.evaluate("main").toString(16));
print("&count = 0x" + expression.evaluate("&count").toString(16) + ", count = " + expression.evaluate("count"));

server.simultaneous.run();
print("After the run: count = " + expression.evaluate("count") + ", *0xF0 = " + expression.evaluate("*0xF0")
    + ", SP = 0x" + expression.evaluate("SP").toString(16));

expression.evaluate("count = 40");
print("count + 2 = " + expression.evaluate("count + 2"));
try {
    expression.evaluate("1 +");
} catch (e) {
    print("Error " + e.javaException.getErrorID() + ": " + e.javaException.getMessage());
}

session.terminate();
