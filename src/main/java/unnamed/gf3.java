/*
 * Delegates to another adapter a for dates: reading turns a non-null Date into a
 * java.sql.Timestamp with the same milliseconds and passes null through, and writing hands the
 * Timestamp to a unchanged.
 */
package unnamed;

import java.io.IOException;
import java.net.UnknownHostException;
import java.sql.Timestamp;
import java.util.Date;

public final class gf3 extends au3 {

	public static final ff3 b = new ff3();

	public final au3 a;

	public gf3(au3 adapter) {  
		this.a = adapter;  
	}  

	@Override  
	public final Object read(jk1 reader) throws UnknownHostException, lu1 {
		Object date = a.read(reader);
		if (date != null) {  
			Timestamp ts = new Timestamp (((Date) date).getTime());  
			return ts;  
		} else  
			return null;
	}  

	@Override  
	public final void write(tk1 writer, Object value) throws IOException {  
		Timestamp ts = (Timestamp) value;
		a.write(writer, ts);  
	}  

}
