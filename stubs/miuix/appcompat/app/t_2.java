// Stand-in for the vendor UI library's (miuix) activity base under its shortened name t_2: the same
// as miuix.appcompat.app.AppCompatActivity.
package miuix.appcompat.app;

public class t_2 extends AppCompatActivity {
}
