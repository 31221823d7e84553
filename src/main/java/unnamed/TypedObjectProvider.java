/*
 * create builds a new object on each call, with its class chosen by the type byte: 0, 1 or 2 give
 * distinct classes, and any other value gives FourthObject.
 */
package unnamed;

public final class TypedObjectProvider extends ObjectProvider
{
  public final byte type;
  
  public TypedObjectProvider( byte type)
  {
    super((byte) 0);
    this.type = type;
  }
  
  @Override
  public final Object create()
  {
    switch (this.type) {
      case 0: return new FirstObject();
      case 1: return new SecondObject();
      case 2: return new ThirdObject();
      default: return new FourthObject();
    }
  }
}
